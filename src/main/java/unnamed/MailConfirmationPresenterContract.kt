package unnamed

/**
 * All three setters accept null as well as a MailConfirmationType.
 */
interface MailConfirmationPresenterContract : BasePresenterContract {
    fun setTypeSelected(type: MailConfirmationType?)
    fun setTypeHighlighted(type: MailConfirmationType?)
    fun setTypeVisible(type: MailConfirmationType?)
}
