package unnamed

import androidx.recyclerview.widget.RecyclerView

/**
 * Tells list rows when they enter and leave the window.
 */
object ViewHolderLifecycle {
    fun onAttached(holder: RecyclerView.ViewHolder) {
        (holder as? BaseListItemViewHolder)?.onAttached()
    }

    fun onDetached(holder: RecyclerView.ViewHolder) {
        (holder as? BaseListItemViewHolder)?.onDetached()
    }
}
