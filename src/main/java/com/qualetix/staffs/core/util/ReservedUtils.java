/*
 * Declares the ReservedUtils class, which has no fields or methods.
 */
package com.qualetix.staffs.core.util;

public class ReservedUtils {
}
