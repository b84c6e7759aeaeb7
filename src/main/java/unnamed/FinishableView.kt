/*
 * Screen contract adding finish, progress, toggle-state and content, empty or error display
 * callbacks to BaseScreenView, plus a finishing query.
 */
package unnamed

interface FinishableView : BaseScreenView {
    fun finishView()

    fun hideProgress()

    fun setCheckedState(initialState: Boolean)

    fun setEnabledState(initialState: Boolean)

    fun setVisibleState(initialState: Boolean)

    fun showContent()

    fun showEmpty()

    fun showError()

    fun isFinishing(): Boolean
}
