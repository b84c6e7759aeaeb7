/*
 * A list adapter for a search header and vehicle rows. The ViewType enum maps each item class to a
 * view type whose id is its ordinal. createViewHolder builds one renderer per type. Header rows
 * get an even margin on all sides and no click handling. Vehicle rows are clickable, and their
 * clicks go to the supplied listener.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.solvezo.empark.R
import com.solvezo.empark.presentation.design_system.content_header.ContentHeaderComponent

class ModelAdapter(
    context: Context,
    models: MutableList<SelectionItem>,
    private val actionClickListener: ItemClickListener
) :
    MultiTypeListAdapter<SelectionItem, ModelAdapter.ViewType>(
        context = context,
        models = models,
        modelsToType = ViewType.entries.toTypedArray()
    ) {

    enum class ViewType: MultiTypeListAdapter.ModelType<SelectionItem> {

        HEADER {
            override val modelClasses: List<Class<out SelectionItem>> = listOf(
                SelectionItem.SearchHeaderItem::class.java
            )
        },
        ITEM {
            override val modelClasses: List<Class<out SelectionItem>> = listOf(
                SelectionItem.VehicleItem::class.java
            )
        };

        /**
         * The id is the enum position, so reordering the entries changes the ids.
         */
        override val typeId: Int
            get() = ordinal
    }

    override fun createViewHolder(
        parent: ViewGroup,
        inflater: LayoutInflater,
        modelType: ViewType
    ): ClickThrottledRenderer<SelectionItem> {
        return when (modelType) {
            ViewType.HEADER -> {
                val view = ContentHeaderComponent(parent.context).applyRecyclerMargins(
                    margins = MarginParams(all = R.dimen.spacing_M)
                )
                // The cast depends on HEADER listing only SearchHeaderItem in modelClasses. Any
                // other item routed here would throw ClassCastException.
                ClickThrottledRenderer.SimpleRenderer(view) { item, _ ->
                    view.setup((item as SelectionItem.SearchHeaderItem).header)
                }
            }

            ViewType.ITEM -> {
                val view = StatusLabelView(parent.context)
                // Margins are applied again on every bind because the bottom margin depends on
                // position. With 4 items, positions 0 to 2 get spacing_S at the bottom, while
                // position 3, the last, is given null.
                ClickThrottledRenderer.ClickableViewRenderer(
                    view = view,
                    onRender = { item, position ->
                        val selectionItem = (item as SelectionItem.VehicleItem)
                        view.setup(selectionItem.statusLabel)
                        view.applyRecyclerMargins(
                            margins = MarginParams(
                                left = R.dimen.spacing_M,
                                bottom = if (position == items.lastIndex) null else R.dimen.spacing_S
                            )
                        )
                    },
                    clickListener = actionClickListener
                )
            }
        }
    }
}
