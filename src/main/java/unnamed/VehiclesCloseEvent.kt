package unnamed

/**
 * Posted on the event bus to close the vehicle selection screens that are open.
 */
class VehiclesCloseEvent
