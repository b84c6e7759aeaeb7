/*
 * Renders list item views by handing each model and an Int to the onRender callback, and passes
 * the click listener and throttle interval to BaseListItemViewHolder. SimpleRenderer has no
 * listener and keeps the 1000 ms default, while ClickableViewRenderer requires a listener and can
 * name a separate clickable view.
 */
package unnamed

import android.view.View

sealed class ClickThrottledRenderer<ModelT : Any>(
    view: View,
    val onRender: (ModelT, Int) -> Unit,
    clickListener: ItemClickListener? = null,
    clickThrottleInMilliseconds: Long = 1000L
) : BaseListItemViewHolder(view, clickListener, clickThrottleInMilliseconds) {

    class SimpleRenderer<ModelT : Any>(
        view: View,
        onRender: (ModelT, Int) -> Unit
    ) : ClickThrottledRenderer<ModelT>(view, onRender)

    class ClickableViewRenderer<ModelT : Any>(
        view: View,
        onRender: (ModelT, Int) -> Unit,
        clickListener: ItemClickListener,
        private val clickableView: View = view,
        clickThrottleInMilliseconds: Long = 1000L,
    ) : ClickThrottledRenderer<ModelT>(view, onRender, clickListener, clickThrottleInMilliseconds) {

        /**
         * Falls back to the whole item view when no clickableView argument is given.
         */
        override fun getClickableView(): View = clickableView
    }
}
