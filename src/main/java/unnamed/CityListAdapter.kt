/*
 * Adapts a list of GeoCenterModel items to a multi-type list adapter that has a single row kind,
 * CITY. For CITY, createViewHolder wraps a compact navigation row in a ClickThrottledRenderer. On
 * render, the renderer sets the city name and picks the divider style from the row's position. On
 * click, it passes the position to the constructor's callback.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.solvezo.empark.presentation.design_system.divider.HorizontalDividerComponent
import com.solvezo.empark.presentation.design_system.list.ListItemCompactNavigationComponent

/**
 * Rows of the offenses city search: one navigation row a city, its name as title; a click hands
 * the row's position to [onItemClick].
 */
class CityListAdapter(
    models: MutableList<GeoCenterModel>,
    context: Context,
    private val onItemClick: (Int) -> Unit
) : MultiTypeListAdapter<GeoCenterModel, CityListAdapter.ItemType>(
    context,
    models,
    ItemType.entries.toTypedArray()
) {
    override fun createViewHolder(
        parent: ViewGroup,
        inflater: LayoutInflater,
        modelType: ItemType
    ): ClickThrottledRenderer<GeoCenterModel> = when (modelType) {
        ItemType.CITY -> ListItemCompactNavigationComponent(parent.context).applyRecyclerMargins().let { view ->
            ClickThrottledRenderer.ClickableViewRenderer(
                view = view,
                onRender = { model, position ->
                    // The last row gets a full-width divider, the others one under the title.
                    val marginStyle = if (position == items.size - 1) {
                        // For example, with 3 items, position 2 equals items.size - 1 and gets
                        // FULL_WIDTH, while positions 0 and 1 get TITLE_MARGIN.
                        HorizontalDividerComponent.MarginStyle.FULL_WIDTH
                    } else {
                        HorizontalDividerComponent.MarginStyle.TITLE_MARGIN
                    }
                    (model as? GeoCenterModel.GeoCenter)?.let {
                        // Models that are not GeoCenter are skipped, so such a row keeps whatever
                        // setup it had before.
                        view.setup(ListItemCompactNavigationComponent.SetupConfig.Title(it.name, marginStyle))
                    }
                },
                clickListener = { _, position -> onItemClick(position) }
            )
        }
    }

    enum class ItemType : MultiTypeListAdapter.ModelType<GeoCenterModel> {
        CITY {
            // GeoCenter is the one model class this row kind declares.
            override val modelClasses: List<Class<out GeoCenterModel>> = listOf(GeoCenterModel.GeoCenter::class.java)
        };

        /**
         * typeId is the enum ordinal, so CITY is 0, and reordering or adding entries changes the
         * ids the adapter sees.
         */
        override val typeId: Int
            get() = ordinal
    }
}
