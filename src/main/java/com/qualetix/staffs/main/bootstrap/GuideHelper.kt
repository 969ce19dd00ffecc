/*
 * Holds the one callback to run after the guide. setNext must run before doNext, or the
 * uninitialized lateinit action throws. Each setNext replaces the earlier callback.
 */
package com.qualetix.staffs.main.bootstrap

import android.content.Context

object GuideHelper {

    private lateinit var action: Callback

    private interface Callback {
        fun doNext(context: Context)
    }

    fun setNext(onNext: (Context) -> Unit) {
        this.action = object : Callback {
            override fun doNext(context: Context) {
                onNext.invoke(context)
            }
        }
    }

    fun doNext(context: Context) {
        action.doNext(context)
    }
}
