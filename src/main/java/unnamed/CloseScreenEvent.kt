package unnamed

/**
 * Posted on the event bus when a flow is done; the screens of that flow that subscribe to it
 * finish.
 */
class CloseScreenEvent
