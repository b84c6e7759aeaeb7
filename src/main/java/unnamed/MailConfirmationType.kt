package unnamed

/**
 * Why the mail-confirmation screen is shown: after registering (activate the account) or after
 * asking for a password reset.
 */
enum class MailConfirmationType {
    REGISTER,
    RECOVER_PASSWORD,
}
