package unnamed

/**
 * The parking settings the SDK reads ([SdkPreferences.parking]): the country used when no
 * location gives one, and the account's country.
 */
interface ParkingStore {
    val defaultCountryCode: String
    val accountCountryCode: String?
}
