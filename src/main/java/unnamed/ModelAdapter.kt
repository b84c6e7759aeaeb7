package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.solvezo.empark.R
import com.solvezo.empark.presentation.design_system.content_header.ContentHeaderComponent

class ModelAdapter(
    context: Context,
    models: List<SelectionItem>,
    private val actionClickListener: ItemClickListener
) :
    MultiTypeListAdapter<SelectionItem, ModelAdapter.ViewType>(
        context = context,
        initialModels = models,
        modelTypes = ViewType.entries.toTypedArray()
    ) {

    /**
     * Each view type claims items by their class, so every SelectionItem subclass shown must
     * appear in exactly one entry.
     */
    enum class ViewType: MultiTypeListAdapter.ModelType<SelectionItem> {

        HEADER {
            private val classes: List<Class<out SelectionItem>> = listOf(
                SelectionItem.SearchHeaderItem::class.java
            )

            override fun getModelClasses(): List<Class<out SelectionItem>> = classes
        },
        ITEM {
            private val classes: List<Class<out SelectionItem>> = listOf(
                SelectionItem.VehicleItem::class.java
            )

            override fun getModelClasses(): List<Class<out SelectionItem>> = classes
        };

        /**
         * The type id is the ordinal, so reordering the entries changes the view type ids.
         */
        override fun getTypeId(): Int {
            return ordinal
        }
    }

    override fun createViewHolder(
        parent: ViewGroup,
        inflater: LayoutInflater,
        modelType: ViewType
    ): ViewHolder<SelectionItem> {
        return when (modelType) {
            ViewType.HEADER -> {
                val view = ContentHeaderComponent(parent.context).applyMargins(
                    margins = MarginParams(margin = R.dimen.spacing_M)
                )
                // HEADER maps only SearchHeaderItem, so the cast matches the items routed here.
                ViewHolder.BoundViewHolder(view) { item, _ ->
                    view.setup((item as SelectionItem.SearchHeaderItem).header)
                }
            }

            ViewType.ITEM -> {
                val view = StatusLabelView(parent.context)
                // Margins are reapplied on every bind because a recycled view may move between a
                // last and a non-last item. The last item gets no bottom margin.
                ViewHolder.ClickableViewHolder(
                    itemView = view,
                    bind = { item, position ->
                        val selectionItem = (item as SelectionItem.VehicleItem)
                        view.setup(selectionItem.statusLabel)
                        view.applyMargins(
                            margins = MarginParams(
                                marginStart = R.dimen.spacing_M,
                                marginBottom = if (selectionItem.isLast) null else R.dimen.spacing_S
                            )
                        )
                    },
                    onItemClicked = actionClickListener
                )
            }
        }
    }
}
