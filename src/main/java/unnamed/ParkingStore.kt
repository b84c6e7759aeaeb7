package unnamed

/**
 * The parking settings the SDK reads ([DependencyProvider.parking]): the country used when no
 * location gives one, and the park of the user.
 */
interface ParkingStore {
    val defaultCountryCode: String
    val parkId: String?
}
