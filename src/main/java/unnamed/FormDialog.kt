package unnamed

interface FormDialog : BaseView {

    /**
     * The form may be null, so implementers must handle that case.
     */
    fun submitForm(form: ExpressEntryCreateVehicleForm?)

    fun dismiss()
}
