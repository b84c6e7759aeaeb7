/*
 * Four named policy choices; the enum carries no behavior itself.
 */
package unnamed

enum class ExistingWorkPolicy {
    REPLACE,
    KEEP,
    APPEND,
    APPEND_OR_REPLACE
}
