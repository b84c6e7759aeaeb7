package unnamed

/**
 * Posted on the event bus when an on-street parking setup flow ends; the setup screens still open
 * close on it.
 */
class ParkingSetupStateEvent(val flowFinished: Boolean)
