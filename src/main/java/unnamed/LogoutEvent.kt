package unnamed

/**
 * Posted on the bus when the user logs out; screens that listen close.
 */
class LogoutEvent
