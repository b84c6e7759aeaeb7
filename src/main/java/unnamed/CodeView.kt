package unnamed

/**
 * View contract that receives the entered code.
 */
interface CodeView : BaseView2 {
    fun enterCode(code: String)
}
