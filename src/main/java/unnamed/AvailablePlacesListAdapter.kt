/*
 * Shows geo-center models as compact navigation rows in a list adapter with one item type. Each
 * row is wrapped in a click-throttled renderer that passes clicks to the given listener.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.solvezo.empark.presentation.design_system.divider.HorizontalDividerComponent
import com.solvezo.empark.presentation.design_system.list.ListItemCompactNavigationComponent

class AvailablePlacesListAdapter(
    context: Context,
    models: MutableList<GeoCenterViewModel>,
    private val actionClickListener: ItemClickListener
) : MultiTypeListAdapter<GeoCenterViewModel, AvailablePlacesListAdapter.ItemType>(
    context,
    models,
    ItemType.entries.toTypedArray()
) {
    override fun createViewHolder(
        parent: ViewGroup,
        inflater: LayoutInflater,
        modelType: ItemType
    ): ClickThrottledRenderer<GeoCenterViewModel> = when (modelType) {
        ItemType.NAVIGATION_ITEM -> ListItemCompactNavigationComponent(parent.context).applyRecyclerMargins().let { view ->
            ClickThrottledRenderer.ClickableViewRenderer(
                view = view,
                onRender = { model, _ ->
                    val index = items.indexOfFirst { it.id == model.id } + 1
                    val marginStyle = if (index == items.size) {
                        HorizontalDividerComponent.MarginStyle.FULL_WIDTH
                    } else {
                        HorizontalDividerComponent.MarginStyle.TITLE_MARGIN
                    }
                    view.setup(ListItemCompactNavigationComponent.SetupConfig.Title(model.name, marginStyle))
                },
                clickListener = actionClickListener
            )
        }
    }

    /**
     * Only one item type exists, and every GeoCenterViewModel maps to it.
     */
    enum class ItemType : MultiTypeListAdapter.ModelType<GeoCenterViewModel> {
        NAVIGATION_ITEM {
            override val modelClasses: List<Class<out GeoCenterViewModel>> = listOf(GeoCenterViewModel::class.java)
        };

        /**
         * The id is the enum ordinal, so reordering the entries changes the ids.
         */
        override val typeId: Int
            get() = ordinal
    }
}
