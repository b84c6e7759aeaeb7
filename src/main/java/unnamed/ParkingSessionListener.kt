package unnamed

/**
 * Declares no members of its own; the ParkingSetupView contract applies unchanged.
 */
interface ParkingSessionListener : ParkingSetupView
