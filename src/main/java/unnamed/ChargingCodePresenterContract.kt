package unnamed

/**
 * Presenter contract that receives the entered code.
 */
interface ChargingCodePresenterContract : BasePresenterContract {
    fun enterCode(code: String)
}
