/*
 * Lists parking session outcomes: start timeout or rejection, stop confirmation, success and
 * failure.
 */
package unnamed

enum class ParkingSessionState {
    STARTING_TIMEOUT,
    STOP_CONFIRMATION,
    STOP_SUCCESS,
    FAILED,
    START_REJECTED
}
