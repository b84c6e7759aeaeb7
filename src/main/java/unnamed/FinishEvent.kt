package unnamed

/**
 * Bus event with no data: every screen of a flow that subscribes to it finishes when it is posted.
 */
class FinishEvent
