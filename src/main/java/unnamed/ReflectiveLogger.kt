/*
 * Logs by reflectively calling a static i(String, String) on the given class under a fixed tag,
 * and falls back to another logger when the lookup failed or the call throws.
 */
package unnamed

import java.lang.reflect.Method

private class ReflectiveLogger(logClass: Class<*>, private val fallbackLogger: Logger) : Logger {

    private val tag = "Ktor Client"
    private val logMethod: Method? = kotlin.runCatching { logClass.getDeclaredMethod("i", String::class.java, String::class.java) }.getOrNull()

    override fun log(message: String) {
        val method = logMethod
        if (method == null) {
            fallbackLogger.log(message)
            return
        }
        try {
            method.invoke(null, tag, message)
        } catch (e: Throwable) {
            fallbackLogger.log(message)
        }
    }
}
