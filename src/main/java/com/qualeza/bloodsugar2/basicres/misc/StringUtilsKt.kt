/*
 * Both extensions return an empty string for a null or empty receiver, and otherwise return the
 * lambda's result.
 */
package com.qualeza.bloodsugar2.basicres.misc

inline fun String?.ifNotEmpty(defaultValue: (CharSequence) -> String): String = if (isNullOrEmpty()) ""
else defaultValue(this)
inline fun String?.orNewString(defaultValue: (String) -> String): String = if (isNullOrEmpty()) ""
else defaultValue(this)
