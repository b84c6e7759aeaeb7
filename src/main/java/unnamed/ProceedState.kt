/*
 * Proceed status: either before proceeding or unknown.
 */
package unnamed

enum class ProceedState {
    BEFORE_PROCEEDING,
    UNKNOWN
}
