package unnamed

/**
 * Posted on the event bus when the user's subscriptions changed (one was cancelled); the
 * subscriptions list that subscribes to it finishes.
 */
class RefreshEvent
