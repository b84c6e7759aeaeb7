package unnamed

/**
 * The toggle of the app configurations screen that a pending biometric result applies to:
 * PAYMENT the face ID toggle, AUTHENTICATION the fingerprint toggle.
 */
enum class ConfigSection {
    PAYMENT,
    AUTHENTICATION,
}
