package unnamed

import androidx.recyclerview.widget.RecyclerView

/**
 * A view holder that holds subscriptions (its click) only while its view is in the window; the
 * adapters call [attach] and [detach] from onViewAttachedToWindow / onViewDetachedFromWindow.
 */
interface AttachableViewHolder {
    fun attach()

    fun detach()
}

/** Attaches the holder when it is an [AttachableViewHolder]; other holders have nothing to do. */
fun RecyclerView.ViewHolder.attach() {
    (this as? AttachableViewHolder)?.attach()
}

/** Detaches the holder when it is an [AttachableViewHolder]. */
fun RecyclerView.ViewHolder.detach() {
    (this as? AttachableViewHolder)?.detach()
}
