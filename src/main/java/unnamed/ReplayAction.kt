/*
 * Three replay commands; only the last also resets the replay cache.
 */
package unnamed

enum class ReplayAction {
    START,
    STOP,
    STOP_AND_RESET_REPLAY_CACHE
}
