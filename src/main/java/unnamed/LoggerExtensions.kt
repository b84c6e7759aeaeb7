/*
 * Logs a throwable at priority 6, skipped whenever the logger's level is above 6.
 */
package unnamed

inline fun Logger5.error(tag: String, throwable: Throwable) {
    if (level <= 6) log(tag, 6, null, throwable)
}
