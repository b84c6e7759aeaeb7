/*
 * Shows DetailInfoItem models as list rows, sending each model to a compact or standard row by
 * matching its class against the lists in LayoutType. createViewHolder builds the row view for a
 * layout type and wraps it in a renderer whose bind lambda calls bindCompactItem or
 * bindStandardItem. Those methods pass the model's fields to DetailCellFactory along with a
 * divider style chosen from the row's position. When a click listener is given, each renderer also
 * gets an ActionClickListener that reads the clicked model from the shared items list, which
 * upsertItem edits in place before notifying the adapter.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solvezo.empark.R
import com.solvezo.empark.presentation.design_system.divider.HorizontalDividerComponent
import com.solvezo.empark.presentation.design_system.list.ListItemStandardActionableComponent

/**
 * Renders DetailInfoItem models in one of two row layouts. The layout is chosen by the model's concrete
 * class.
 */
class DetailInfoListAdapter : MultiTypeListAdapter<DetailInfoItem, DetailInfoListAdapter.LayoutType> {
    /**
     * Each entry names the model classes it renders, and all entries are handed to the base
     * adapter in the constructor.
     */
    enum class LayoutType : MultiTypeListAdapter.ModelType<DetailInfoItem> {
        STANDARD {
            // The classes listed here match the branches of bindStandardItem one to one. A class
            // added here without a branch there falls to its else and gets bound to nothing.
            override val modelClasses: List<Class<out DetailInfoItem>> = listOf(
                DetailInfoItem.DateItem::class.java,
                DetailInfoItem.StartDateItem::class.java,
                DetailInfoItem.EndDateItem::class.java,
                DetailInfoItem.CityItem.StandardCityItem::class.java,
                DetailInfoItem.ParkItem.StandardParkItem::class.java,
                DetailInfoItem.PaymentMethodItem.StandardPaymentMethodItem::class.java,
                DetailInfoItem.VehicleItem.StandardVehicleItem::class.java,
                DetailInfoItem.ElectricVehicleFareItem::class.java,
                DetailInfoItem.OffenseReferenceItem::class.java,
                DetailInfoItem.ConnectorTypeItem::class.java,
                DetailInfoItem.ConnectorItem::class.java,
                DetailInfoItem.ChargingStationItem::class.java,
            )
        },
        COMPACT {
            // These four classes correspond one to one with the branches of bindCompactItem; any
            // other class reaching that method hits its else and binds nothing.
            override val modelClasses: List<Class<out DetailInfoItem>> = listOf(
                DetailInfoItem.CityItem.CompactCityItem::class.java,
                DetailInfoItem.ParkItem.CompactParkItem::class.java,
                DetailInfoItem.VehicleItem.CompactVehicleItem::class.java,
                DetailInfoItem.PaymentMethodItem.CompactPaymentMethodItem::class.java,
            )
        };
        /**
         * The id is the declaration order, so STANDARD is 0 and COMPACT is 1; reordering the
         * entries changes the ids.
         */
        override val typeId: Int
            get() = ordinal
    }

    /**
     * When null, every holder is a SimpleRenderer and rows take no clicks.
     */
    private val clickListener: ((DetailInfoItem, Int) -> Unit)?
    private val addBottomDivider: Boolean


    /**
     * All LayoutType entries are registered, so every model class listed in either entry can be
     * rendered.
     */
    constructor(
        context: Context,
        models: MutableList<DetailInfoItem>,
        actionClickListener: ((DetailInfoItem, Int) -> Unit)?,
        addBottomDivider: Boolean
    ) : super(context, models, LayoutType.entries.toTypedArray()) {
        clickListener = actionClickListener
        this.addBottomDivider = addBottomDivider
    }

    // ////////////////////////////////////////////////////////////////////////////////////////////
    // MultiTypeListAdapter implementation
    // ////////////////////////////////////////////////////////////////////////////////////////////

    override fun createViewHolder(
        parent: ViewGroup,
        inflater: LayoutInflater,
        modelType: LayoutType
    ): ClickThrottledRenderer<DetailInfoItem> {
        // The when covers every enum entry with no else, so adding a LayoutType entry needs a new
        // branch here.
        return when (modelType) {
            LayoutType.COMPACT -> createCompactHolder(parent.context)
            LayoutType.STANDARD -> createStandardHolder(parent.context)
        }
    }

    // ////////////////////////////////////////////////////////////////////////////////////////////
    // Public API
    // ////////////////////////////////////////////////////////////////////////////////////////////

    fun upsertItem(itemConfig: DetailInfoItem) {
        // Matches on itemType rather than equality, so a new model replaces the first existing one
        // of the same type. With three items and no match, it is appended at index 3 and
        // notifyItemInserted(3) runs; a match at index 1 is overwritten and notifyItemChanged(1)
        // runs.
        val index = items.indexOfFirst {
            it.itemType == itemConfig.itemType
        }
        if (index == -1) {
            items.add(itemConfig)
            notifyItemInserted(items.size - 1)
        } else {
            items[index] = itemConfig
            notifyItemChanged(index)
        }
    }

    // ////////////////////////////////////////////////////////////////////////////////////////////
    // View holders creators
    // ////////////////////////////////////////////////////////////////////////////////////////////

    private fun createCompactHolder(context: Context): ClickThrottledRenderer<DetailInfoItem> = ListItemView(context).run {
        applyRecyclerMargins()
        val bindModelListener = { model: DetailInfoItem, position: Int ->
            bindCompactItem(model, position)
        }
        // Each holder gets its own ActionClickListener; with no listener the click path is skipped
        // entirely.
        val itemClickListener = createClickListener()
        if (itemClickListener != null) {
            ClickThrottledRenderer.ClickableViewRenderer(this, bindModelListener, itemClickListener, this.clickableView)
        } else {
            ClickThrottledRenderer.SimpleRenderer(this, bindModelListener)
        }
    }

    /**
     * This mirrors createCompactHolder, with the standard component, bindStandardItem, and
     * getClickableView() as the click target.
     */
    private fun createStandardHolder(context: Context): ClickThrottledRenderer<DetailInfoItem> = ListItemStandardActionableComponent(context).run {
        applyRecyclerMargins()
        val bindModelListener = { model: DetailInfoItem, position: Int ->
            bindStandardItem(model, position)
        }
        val itemClickListener = createClickListener()
        if (itemClickListener != null) {
            ClickThrottledRenderer.ClickableViewRenderer(this, bindModelListener, itemClickListener, this.getClickableView())
        } else {
            ClickThrottledRenderer.SimpleRenderer(this, bindModelListener)
        }
    }


    /**
     * itemCount is read at bind time. With three items, positions 0 and 1 get ICON_TITLE_MARGIN,
     * and position 2 gets FULL_WIDTH when addBottomDivider is true, otherwise NONE.
     */
    private fun getDividerType(position: Int) = if (position == itemCount - 1) {
        if (addBottomDivider) HorizontalDividerComponent.MarginStyle.FULL_WIDTH
        else HorizontalDividerComponent.MarginStyle.NONE
    } else {
        HorizontalDividerComponent.MarginStyle.ICON_TITLE_MARGIN
    }


    private fun createClickListener(): ItemClickListener? {
        // Returns null when no listener was passed; that null is what makes the holder creators
        // choose SimpleRenderer.
        return if (clickListener != null) ActionClickListener(clickListener, this) else null
    }

    private fun ListItemView.bindCompactItem(model: DetailInfoItem, index: Int) {
        // The divider is computed before the type check, so rows of every type follow the same
        // last-row rule.
        val dividerType = getDividerType(index)
        with(DetailCellFactory) {
            when (model) {
                is DetailInfoItem.VehicleItem.CompactVehicleItem ->
                    bindVehicle(model.plate, model.isExpressEntryActive, model.link, dividerType)
                is DetailInfoItem.CityItem.CompactCityItem ->
                    bindOnStreet(model.cityName, model.link, dividerType)
                is DetailInfoItem.PaymentMethodItem.CompactPaymentMethodItem ->
                    bindPaymentMethod(model.type, model.documentId, model.link, dividerType)
                is DetailInfoItem.ParkItem.CompactParkItem ->
                    bindPark(model.name, model.link, dividerType)
                else -> Unit
            }
        }
    }

    private fun ListItemStandardActionableComponent.bindStandardItem(model: DetailInfoItem, index: Int) {
        // The divider style is computed the same way as for compact rows, before branching on the
        // model type.
        val dividerType = getDividerType(index)
        with(DetailCellFactory) {
            when (model) {
                is DetailInfoItem.DateItem ->
                    bindDateLabel(model.label, model.dateLabel, model.isHasTime, model.link, dividerType)
                is DetailInfoItem.StartDateItem ->
                    bindStartDate(model.startDateLabel, model.link, dividerType)
                is DetailInfoItem.EndDateItem ->
                    bindEndDate(model.endDateLabel, model.link, dividerType)
                is DetailInfoItem.CityItem.StandardCityItem ->
                    bindOnStreetWithAddress(model.cityName, model.address, model.link, dividerType)
                is DetailInfoItem.ParkItem.StandardParkItem ->
                    bindParkWithAddress(model.name, model.address, model.link, dividerType)
                is DetailInfoItem.PaymentMethodItem.StandardPaymentMethodItem ->
                    bindPaymentMethodWithDescription(
                        model.type,
                        model.documentId,
                        model.description,
                        model.link,
                        dividerType
                    )
                is DetailInfoItem.VehicleItem.StandardVehicleItem ->
                    bindVehicleWithDescription(
                        model.plate,
                        model.isExpressEntryActive,
                        model.description,
                        model.link,
                        dividerType
                    )
                is DetailInfoItem.ElectricVehicleFareItem ->
                    bindRateNormal(model.costPerUnit, dividerType)
                is DetailInfoItem.OffenseReferenceItem -> {
                    // The item carries only the reference; its label is the reference cell title,
                    // resolved with the row's context.
                    val title = this@bindStandardItem.context.getString(R.string.common_offense_reference_cell_title)
                    // Unlike the other branches, no link is passed, so the reference row is bound
                    // without one.
                    bindReference(title, model.reference, dividerType)
                }
                is DetailInfoItem.ConnectorTypeItem ->
                    bindConnectorType(model.iconRes, model.description, dividerType)
                is DetailInfoItem.ConnectorItem ->
                    bindConnectorName(model.name, dividerType)
                is DetailInfoItem.ChargingStationItem ->
                    bindChargingStation(model.name, model.link, dividerType)
                else -> Unit
            }
        }
    }

    /**
     * Holds the adapter rather than a model, so a click always resolves to whatever item currently
     * sits at that position.
     */
    private class ActionClickListener(
        private val listener: (DetailInfoItem, Int) -> Unit,
        private val adapter: DetailInfoListAdapter
    ) :
        ItemClickListener {
        override fun onItemClick(view: View, position: Int) {
            // The position comes from the renderer at click time and indexes items directly.
            listener(adapter.items[position], position)
        }
    }
}
