package unnamed

/** Posted on the event bus to finish every screen of the charging flow that subscribes to it. */
class ActivityExitEvent
