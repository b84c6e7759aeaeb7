package unnamed

/**
 * View contract that receives the entered code.
 */
interface ChargingCodePresenterContract : BasePresenterContract {
    fun enterCode(code: String)
}
