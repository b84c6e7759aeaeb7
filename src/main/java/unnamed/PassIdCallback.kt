package unnamed

interface PassIdCallback : BaseView {
    /**
     * passId is nullable, so implementations must handle a null value.
     */
    fun setPassId(passId: String?)
}
