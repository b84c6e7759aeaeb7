package unnamed

/**
 * Presenter of the subscriptions migration start screen: loads the VAT form and submits it.
 */
interface SubscriptionsMigrationStartPresenter : BasePresenterContract {

    fun loadForm()

    fun submitForm(form: FormModel?)
}
