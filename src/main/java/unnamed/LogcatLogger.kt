/*
 * Wraps android.util.Log for debug, error and info output, prefixing every tag with tagPrefix. All
 * output is dropped while the shared enabled flag is false, and setEnabled changes that flag for
 * all later calls.
 */
package unnamed

import android.util.Log
import kotlin.jvm.JvmStatic

object LogcatLogger {
    private var enabled = true
    private var tagPrefix: String = "[Logger]"

    @JvmStatic
    fun debug(tag: String, msg: String) {
        if (enabled) {
            // With tag "Auth" the logged tag is "[Logger]Auth".
            Log.d(tagPrefix + tag, msg)
        }
    }

    @JvmStatic
    fun debugWithThrowable(tag: String, msg: String, tr: Throwable) {
        if (enabled) {
            Log.d(tagPrefix + tag, msg, tr)
        }
    }

    @JvmStatic
    fun error(tag: String, msg: String) {
        if (enabled) {
            Log.e(tagPrefix + tag, msg)
        }
    }

    @JvmStatic
    fun errorWithThrowable(tag: String, msg: String, tr: Throwable) {
        if (enabled) {
            Log.e(tagPrefix + tag, msg, tr)
        }
    }

    @JvmStatic
    fun info(tag: String, msg: String) {
        if (enabled) {
            Log.i(tagPrefix + tag, msg)
        }
    }

    @JvmStatic
    fun setEnabled(enable: Boolean) {
        enabled = enable
    }
}
