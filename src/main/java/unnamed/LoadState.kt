/*
 * Names three load phases: initializing, running, and with an error.
 */
package unnamed

enum class LoadState {
    INITIALIZING, RUNNING, WITH_ERROR
}
