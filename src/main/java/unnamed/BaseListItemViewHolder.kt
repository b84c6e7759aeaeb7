package unnamed

import android.os.SystemClock
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A list row: a click on [getClickableView] goes to [clickListener] with the row's position; a
 * click that comes within [clickThrottleInMilliseconds] of the last one taken is dropped.
 */
open class BaseListItemViewHolder(
    view: View,
    private val clickListener: ItemClickListener? = null,
    private val clickThrottleInMilliseconds: Long = 0L
) : RecyclerView.ViewHolder(view) {

    private var lastClickTime = 0L

    init {
        bind()
    }

    /** Wires the row's clicks to [clickListener]; a row may call it again, the listener is replaced. */
    fun bind() {
        if (clickListener != null) {
            // Posted: a subclass's clickable view is not set yet while this constructor runs.
            itemView.post {
                getClickableView().setOnClickListener {
                    val now = SystemClock.elapsedRealtime()
                    if (lastClickTime == 0L || now - lastClickTime >= clickThrottleInMilliseconds) {
                        lastClickTime = now
                        clickListener.onItemClick(it, bindingAdapterPosition)
                    }
                }
            }
        }
    }

    /** The view that takes the row's clicks: the row itself unless a subclass names a child. */
    open fun getClickableView(): View = itemView

    /** The row is shown in the window. */
    open fun onAttached() {}

    /** The row has left the window. */
    open fun onDetached() {}
}
