package unnamed

interface PassIdCallback : BasePresenterContract {
    /**
     * passId is nullable, so implementations must handle a null value.
     */
    fun setPassId(passId: String?)
}
