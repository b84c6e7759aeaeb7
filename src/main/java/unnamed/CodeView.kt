package unnamed

/**
 * View contract that receives the entered code.
 */
interface CodeView : BaseView {
    fun enterCode(code: String)
}
