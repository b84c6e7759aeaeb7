/*
 * Presenter contract for an express-entry vehicle-creation screen, with form submission and
 * dismissal.
 */
package unnamed

interface ExpressEntryCreateVehiclePresenter : BasePresenterContract {

    fun submitForm(form: ExpressEntryCreateVehicleForm?)

    fun dismiss()
}
