/*
 * A loading screen view that checks items by position and can reset.
 */
package unnamed

interface SelectableView : LoadingView, BaseScreenView {
    fun setCheckedAt(position: Int, isChecked: Boolean)
    fun reset()
}
