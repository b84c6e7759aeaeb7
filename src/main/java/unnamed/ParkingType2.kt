package unnamed

/** Why the mail confirmation screen is shown: after registering or after asking to recover the password. */
enum class ParkingType2 {
    REGISTER,
    RECOVER_PASSWORD
}
