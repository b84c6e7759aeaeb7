package unnamed

/**
 * Presenter of the Bip&Drive OBE list: adds the chosen OBE of the signed-in account as a payment
 * method.
 */
interface BipDriveListPresenterContract {
    fun attachView(view: BaseScreenView)
    fun onError(error: Throwable?)
    fun submitCredentials(username: String?, password: String?, obeId: String?, selectedPosition: Int)
}
