/*
 * Base RecyclerView adapter that renders a shared mutable model list through
 * ClickThrottledRenderer holders. Subclasses only create holders; this class binds each holder by
 * position and passes attach and detach events to it.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BaseListAdapter<ModelT : Any>(context: Context, val models: MutableList<ModelT>) :
    RecyclerView.Adapter<ClickThrottledRenderer<ModelT>>() {

    private val layoutInflater = LayoutInflater.from(context)

    override fun onBindViewHolder(holder: ClickThrottledRenderer<ModelT>, position: Int) {
        with(holder) { onRender(models[position], position) }
    }

    override fun onViewAttachedToWindow(holder: ClickThrottledRenderer<ModelT>) {
        holder.onAttached()
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: ClickThrottledRenderer<ModelT>) {
        holder.onDetached()
        super.onViewDetachedFromWindow(holder)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun replaceModels(newModels: List<ModelT>) {
        // Clears and refills the list instance given to the constructor, so callers holding
        // `models` see the change.
        models.clear()
        models.addAll(newModels)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        createViewHolder(parent, layoutInflater)

    abstract fun createViewHolder(
        parent: ViewGroup,
        layoutInflater: LayoutInflater
    ): ClickThrottledRenderer<ModelT>

    override fun getItemCount(): Int = models.size

    /**
     * Ids equal positions, so row 3 gets id 3 whatever model it shows.
     */
    override fun getItemId(position: Int) = position.toLong()
}
