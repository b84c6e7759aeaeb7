package unnamed

/**
 * Why the mail-confirmation screen is shown: after registering (activate the account) or after
 * asking for a password reset.
 */
enum class ParkingType2 {
    REGISTER,
    RECOVER_PASSWORD,
}
