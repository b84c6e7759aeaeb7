package unnamed

/**
 * Posted on the event bus when an on-street parking setup ends; [isSuccess] tells how.
 */
class ParkingSetupStateEvent(val isSuccess: Boolean)
