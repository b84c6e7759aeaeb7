/*
 * Shows a mixed list of search rows. getItemViewType sorts each SearchModel into header or item.
 * onCreateViewHolder builds a bare TextView or ListItemView3 for that type, and onBindViewHolder
 * fills that view from the model at the same position. The adapter reads its list on every call,
 * so replaceItems is how the contents are swapped and the list redrawn.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Rows of the map search screen: headers as plain text, results as list items with the result's
 * title and its description or subtitle. A tap on any row goes to the click listener with the
 * row's position.
 */
class SearchAdapter(
    context: Context,
    val items: MutableList<SearchModel>,
    private val itemClickListener: ItemClickListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val context: Context = context

    private class RowHolder(view: android.view.View) : RecyclerView.ViewHolder(view)

    /**
     * Header rows get type 0 and every other row type 1. onCreateViewHolder picks its view from
     * this type, and onBindViewHolder later casts to that view.
     */
    override fun getItemViewType(position: Int): Int =
        if (items[position] is SearchModel.Header) HEADER else ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = if (viewType == HEADER) TextView(context) else ListItemView3(context)
        view.layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT,
        )
        return RowHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val model = items[position]) {
            is SearchModel.Header -> (holder.itemView as TextView).text = model.title
            is SearchModel.Item -> {
                val row = holder.itemView as ListItemView3
                when (val result = model.model) {
                    is ExternalSearchResult -> row.setup(rowConfig(result.title, result.subtitle))
                    is IconTitleItem -> row.setup(rowConfig(result.title, result.description))
                }
                // The position is read when the row is tapped, not captured at bind time, so a row
                // that has moved since binding reports where it is now.
                row.setOnClickListener { itemClickListener.onItemClick(it, holder.bindingAdapterPosition) }
            }
        }
    }

    override fun getItemCount(): Int = items.size

    @SuppressLint("NotifyDataSetChanged")
    fun replaceItems(models: List<SearchModel>) {
        // The list handed to the constructor is cleared and refilled in place, so any other holder
        // of that list sees the change too.
        items.clear()
        items.addAll(models)
        notifyDataSetChanged()
    }

    /**
     * A null or empty description gives a title-only row; for example, a subtitle of "" shows just
     * the title.
     */
    private fun rowConfig(title: String, description: String?): ListItemView3.SetupConfig =
        if (description.isNullOrEmpty()) {
            ListItemView3.SetupConfig.Title(title)
        } else {
            ListItemView3.SetupConfig.TitleDescription(title, description)
        }

    private companion object {
        const val HEADER = 0
        const val ITEM = 1
    }
}
