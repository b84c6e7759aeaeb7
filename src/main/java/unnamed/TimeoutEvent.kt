package unnamed

/**
 * Posted on the bus when the session times out; screens that listen close.
 */
class TimeoutEvent
