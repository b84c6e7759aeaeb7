package unnamed

interface PassIdCallback : BaseCallback {
    /**
     * passId is nullable, so implementations must handle a null value.
     */
    fun setPassId(passId: String?)
}
