package unnamed

/**
 * The mail-confirmation screen as its presenter drives it.
 */
interface MailConfirmationView : BaseScreenView, LoadingView {
    fun setTitle(title: String)
    fun setTitles(title: String, subtitle: String)
    fun setupListeners()
    /** The confirmation email was sent again. */
    fun showContent()
    /** Back to the screen that sends the email. */
    fun showEmpty()
    /** On to login, opened in [mode]. */
    fun setMode(mode: NavigationMode)
}
