package unnamed

/**
 * Shows a message in a warning banner.
 */
object ErrorMessages {
    fun showMessage(banner: FaresWarningBinding, message: String) {
        banner.text.text = message
    }
}
