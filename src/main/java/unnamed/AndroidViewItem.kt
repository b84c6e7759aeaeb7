/*
 * Wraps any given Android View as a list item view holder.
 */
package unnamed

import android.view.View

public class AndroidViewItem(viewItem: View) : BaseListItemViewHolder(view = viewItem) {
}
