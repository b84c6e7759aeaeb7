package unnamed

/**
 * Posted on the event bus when the subscription purchase flow is done; the subscriptions map that
 * subscribes to it finishes.
 */
class SubscriptionFlowFinishedEvent
