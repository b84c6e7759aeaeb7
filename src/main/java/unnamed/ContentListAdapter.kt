/*
 * Feeds a mixed list of VehicleChoiceListItem models to MultiTypeListAdapter, which picks a
 * ContentViewType for each model by its class and passes it to createViewHolder. HEADER builds a
 * ContentHeaderComponent whose link reports to the shared ItemClickListener. ITEM builds a
 * ListItemView3 wrapped in a ClickableViewRenderer that gets the same listener. The listener
 * therefore receives both link taps and row clicks.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.solvezo.empark.R
import com.solvezo.empark.presentation.design_system.content_header.ContentHeaderComponent

/**
 * Binds VehicleChoiceListItem models to a header row or a clickable list row, chosen by each model's class
 * through ContentViewType.
 */
class ContentListAdapter(
    context: Context,
    models: MutableList<VehicleChoiceListItem>,
    private val actionClickListener: ItemClickListener
) :
    MultiTypeListAdapter<VehicleChoiceListItem, ContentListAdapter.ContentViewType>(
        context,
        models,
        ContentViewType.entries.toTypedArray()
    ) {

    override fun createViewHolder(
        parent: ViewGroup, inflater: LayoutInflater, modelType: ContentViewType
    ): ClickThrottledRenderer<VehicleChoiceListItem> {

        return when (modelType) {
            ContentViewType.HEADER -> {
                // Header margins are set once, when the view is created, because they do not
                // depend on the model.
                val view = ContentHeaderComponent(parent.context)
                    .applyRecyclerMargins(MarginParams(all = R.dimen.spacing_M))
                // The cast relies on HEADER routing only VehicleChoiceListItem.Header here; any other model
                // would throw ClassCastException.
                ClickThrottledRenderer.SimpleRenderer(view) { model, position ->
                    model as VehicleChoiceListItem.Header
                    val desc = ContentHeaderComponent.HeaderContent.TitleSubtitle(
                        title = model.title,
                        subtitle = model.subtitle,
                        link = Link(model.linkLabel) {
                            // The lambda captures the position from this render call, so the
                            // listener gets the header view and its adapter position.
                            actionClickListener.onItemClick(view, position)
                        }
                    )
                    view.setup(desc)
                }
            }
            ContentViewType.ITEM -> {
                val cellView = ListItemView3(parent.context)
                // The ITEM cast depends on the same routing as HEADER. Margins are reapplied on
                // every render because a recycled row may move between first and later positions.
                // The first item gets no top margin; every other item gets spacing_S.
                ClickThrottledRenderer.ClickableViewRenderer(
                    view = cellView,
                    onRender = { model, i ->
                        model as VehicleChoiceListItem.Item
                        cellView.setup(model.config)
                        cellView.applyRecyclerMargins(
                            MarginParams(right = R.dimen.spacing_M, top = if (model.isFirst) null else R.dimen.spacing_S)
                        )
                    },
                    clickListener = actionClickListener
                )
            }
        }
    }

    enum class ContentViewType : MultiTypeListAdapter.ModelType<VehicleChoiceListItem> {
        HEADER {
            override val modelClasses: List<Class<out VehicleChoiceListItem>> = listOf(VehicleChoiceListItem.Header::class.java)
        },
        ITEM {
            override val modelClasses: List<Class<out VehicleChoiceListItem>> = listOf(VehicleChoiceListItem.Item::class.java)
        };

        /**
         * View type ids follow declaration order: HEADER is 0 and ITEM is 1. Reordering the
         * entries changes the ids.
         */
        override val typeId: Int
            get() = ordinal
    }
}
