/*
 * Screen contract for toolbar titles, navigation mode, and switching between empty and content
 * states.
 */
package unnamed

interface ToolbarView : BaseScreenView, LoadingView {
    fun setTitles(title: String, subtitle: String)
    fun showEmpty()
    fun setTitle(title: String)
    fun showContent()
    fun setMode(mode: NavigationMode)
}
