package unnamed

/**
 * In showDialog the open event and both action events may be null, so implementations must handle
 * a dialog with any of them missing.
 */
interface SubscriptionsMigrationStartView : BaseScreenView, LoadingView {

    /**
     * Show the given [info].
     */
    fun showInfo(info: CodeVerificationInfo);

    /**
     * Show the given [form].
     */
    fun showForm(form: FormModel);

    /**
     * Show a extended dialog
     *
     * @param title dialog title
     * @param description dialog description
     * @param openEvent Open event
     * @param firstActionEvent First action option event
     * @param secondActionEvent Second action option event
     */
    fun showDialog(title: String, description: String,
                   openEvent: NamedData?,
                   firstActionEvent: ActionEvent?,
                   secondActionEvent:ActionEvent?);

    /**
     * Cancel current ongoing [operationId]
     */
    fun cancelOperation(operationId: String)
}
