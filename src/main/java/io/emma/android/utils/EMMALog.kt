/*
 * Every message goes through toString(), so a null message is logged as the text "null" and Log
 * never receives a null string.
 */
package io.emma.android.utils

import android.util.Log

/** The SDK's log, under one tag. */
object EMMALog {
    private const val TAG = "EMMA"

    @JvmStatic
    fun d(message: String?) {
        Log.d(TAG, message.toString())
    }

    @JvmStatic
    fun i(message: String?) {
        Log.i(TAG, message.toString())
    }

    @JvmStatic
    fun w(message: String?) {
        Log.w(TAG, message.toString())
    }

    @JvmStatic
    fun w(message: String?, t: Throwable?) {
        Log.w(TAG, message.toString(), t)
    }

    @JvmStatic
    fun e(message: String?) {
        Log.e(TAG, message.toString())
    }

    @JvmStatic
    fun e(t: Throwable?) {
        // With a null throwable, or one with no message, the logged message is "null".
        Log.e(TAG, t?.message.toString(), t)
    }

    @JvmStatic
    fun e(message: String?, t: Throwable?) {
        Log.e(TAG, message.toString(), t)
    }
}
