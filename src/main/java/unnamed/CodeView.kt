package unnamed

/**
 * View contract that receives the entered code.
 */
interface CodeView : BasePresenterContract {
    fun enterCode(code: String)
}
