/*
 * Turns a nullable list of vehicle view models into RecyclerView rows, with an optional callout
 * row and header row placed ahead of the vehicles. buildItems produces the flat VehicleListItem
 * list that both the constructor and setVehicles store in items, and every other method reads
 * items by adapter position. Vehicle rows are created and bound through the two callbacks the
 * owner passes in. Header and callout rows fill their content once, when their holder is built,
 * and are left untouched on bind. Per-row selection lives in the mutable isSelected flag of each
 * item.
 */
package com.solvezo.empark.presentation.vehicles.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.solvezo.empark.R

import unnamed.BaseListItemViewHolder
import unnamed.ItemClickListener
import unnamed.LocalizedResources
import unnamed.VehicleModel
import unnamed.VehicleViewModel
import unnamed.ViewHolderLifecycle

/**
 * createVehicleViewHolderCallback must return a CellVehicleViewHolder, because onBindViewHolder
 * casts every vehicle-row holder to that type.
 */
class VehiclesListAdapter(
    context: Context,
    list: List<VehicleViewModel?>?,
    private val createVehicleViewHolderCallback: (ViewGroup) -> RecyclerView.ViewHolder,
    private val bindVehicleViewHolderCallback: (
        holder: CellVehicleViewHolder,
        position: Int,
        holderObject: VehicleListItem,
        isLastItem: Boolean
    ) -> Unit,
    private val infoClickListener: ItemClickListener?,
    private val shouldHaveHeader: Boolean,
    private val shouldHaveCallout: Boolean,
    private val stringsManager: LocalizedResources
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Starts with nothing selected. A null list yields an empty adapter with no header or callout.
     */
    private val items: MutableList<VehicleListItem> = ArrayList(
        buildItems(
            list = list,
            currentlySelectedIndex = -1,
            shouldHaveHeader = shouldHaveHeader,
            shouldHaveCallout = shouldHaveCallout
        )
    )
    private val debounceMillis = 1_000L
    /**
     * Returns null for positions outside items, such as RecyclerView.NO_POSITION (-1). It also
     * returns null for header and callout rows, whose model carries no vehicle.
     */
    fun getVehicleAt(position: Int): VehicleViewModel? = if (position in 0 until items.size) {
        items[position].model.vehicle
    } else {
        null
    }

    /**
     * True only if at least one vehicle row exists; header and callout rows do not count.
     */
    fun hasVehicles(): Boolean = items.any {
        it.model.type == VEHICLE_VIEW_TYPE
    }

    fun toggleSelection(position: Int) {
        if (position in 0 until items.size) {
            items[position].let {
                it.isSelected = !it.isSelected
                // Only the toggled row is redrawn, and out-of-range positions are ignored.
                notifyItemChanged(position)
            }
        }
    }

    /**
     * Rebuilds every row with the constructor's header and callout flags and clears any selection.
     * A null list leaves the adapter empty. No change notification is sent from here.
     */
    fun setVehicles(vehicles: List<VehicleViewModel?>?) {
        this.items.clear()
        vehicles?.let {
            this.items.addAll(
                buildItems(
                    list = vehicles,
                    currentlySelectedIndex = -1,
                    shouldHaveHeader = shouldHaveHeader,
                    shouldHaveCallout = shouldHaveCallout
                )
            )
        }
    }

    override fun getItemCount(): Int {
        return this.items.size
    }

    /**
     * A null model type falls back to 0, which is HEADER_VIEW_TYPE.
     */
    override fun getItemViewType(position: Int): Int = items[position].model.type ?: 0

    /**
     * Counts 0 to 2 from the flags alone, not from items, so the result is the same even when a
     * null list produced no header or callout.
     */
    fun getExtraItemCount(): Int = buildList {
        if (shouldHaveHeader) {
            add("header")
        }
        if (shouldHaveCallout) {
            add("callout")
        }
    }.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (item.model.type) {
            VEHICLE_VIEW_TYPE -> {
                // isLastItem is true only for the final row of items. For example, with a header
                // and 3 vehicles (4 rows) it is true at position 3.
                bindVehicleViewHolderCallback(
                    holder as CellVehicleViewHolder,
                    position,
                    item,
                    position == (items.size - 1)
                )
            }

            // Header and callout rows get their content in their holder's init, so binding them
            // does nothing.
            CALLOUT_VIEW_TYPE -> {
                // no-op
            }

            HEADER_VIEW_TYPE -> {
                // no-op
            }

            else -> {
                // no-op
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = when (viewType) {
        HEADER_VIEW_TYPE -> {
            inflater
                .inflate(
                    R.layout.menu_vehicles_list_header,
                    parent,
                    false
                )
                .let(::HeaderViewHolder)
        }

        VEHICLE_VIEW_TYPE -> {
            createVehicleViewHolderCallback(parent)
        }

        else -> {
            // Any view type other than header or vehicle, including CALLOUT_VIEW_TYPE, gets a
            // callout row.
            inflater
                .inflate(
                    R.layout.component_callout,
                    parent,
                    false
                )
                .let {
                    CalloutViewHolder(
                        view = it,
                        stringsManager = stringsManager
                    )
                }
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        // Each holder's attach and detach are reported to ViewHolderLifecycle before the default
        // adapter handling runs.
        ViewHolderLifecycle.onAttached(holder)
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        ViewHolderLifecycle.onDetached(holder)
        super.onViewDetachedFromWindow(holder)
    }

    inner class CalloutViewHolder(
        view: View,
        stringsManager: LocalizedResources
    ) : RecyclerView.ViewHolder(view) {

        private val image: ImageView = view.findViewById(R.id.callout_image)
        private val title: TextView = view.findViewById(R.id.callout_title)
        private val primaryText: TextView = view.findViewById(R.id.callout_primary_block_text)
        private val secondaryText: TextView = view.findViewById(R.id.callout_secondary_block_text)

        /**
         * The image and texts are fixed, so setting them once when the holder is built holds for
         * every reuse.
         */
        init {
            image.setImageResource(R.drawable.il_express_entry)
            title.text = stringsManager.getString(R.string.express_entry_callout_title_label)
            primaryText.text = stringsManager.getString(R.string.express_entry_callout_primary_label)
            secondaryText.text = stringsManager.getString(R.string.express_entry_callout_secondary_label)
        }
    }

    /**
     * Passes infoClickListener and the 1,000 ms debounceMillis to the base holder; being an inner
     * class gives it access to those adapter fields.
     */
    inner class HeaderViewHolder(
        view: View,
    ) : BaseListItemViewHolder(
        view = view,
        clickListener = infoClickListener,
        clickThrottleInMilliseconds = debounceMillis,
    ) {

        init {
            // Runs once per holder, because onBindViewHolder never binds header rows.
            bind()
        }
    }
    /**
     * Open so the create callback can return a subclass; it holds no state of its own.
     */
    open class CellVehicleViewHolder(view: View) : RecyclerView.ViewHolder(view)

    private fun buildItems(
        list: List<VehicleViewModel?>?,
        currentlySelectedIndex: Int,
        shouldHaveHeader: Boolean,
        shouldHaveCallout: Boolean,
    ): List<VehicleListItem> {
        if (list == null) {
            return emptyList()
        }
        val result = mutableListOf<VehicleListItem>()

        if (shouldHaveHeader) {
            result.add(
                VehicleListItem(
                    isSelected = false,
                    model = VehicleModel(
                        vehicle = null,
                        type = HEADER_VIEW_TYPE
                    )
                )
            )
        }
        /**
         * A vehicle is marked selected when its index equals currentlySelectedIndex minus one.
         * With 3, that would be list index 2, and the -1 passed at both call sites selects none.
         */
        list.indices.forEach { i ->
            result.add(
                VehicleListItem(
                    isSelected = i == currentlySelectedIndex - 1,
                    model = VehicleModel(
                        vehicle = list[i],
                        type = VEHICLE_VIEW_TYPE
                    )
                )
            )
        }
        /**
         * The callout is inserted at index 0, ahead of the header, giving the order callout,
         * header, vehicles. It is added whenever any row exists, so an empty list with a header
         * still gets a callout, while an empty list without a header gets none.
         */
        if (result.isNotEmpty() && shouldHaveCallout) {
            result.add(
                0,
                VehicleListItem(
                    isSelected = false,
                    model = VehicleModel(
                        vehicle = null,
                        type = CALLOUT_VIEW_TYPE // will never be bound anyway
                    )
                )
            )
        }
        return result
    }

    /**
     * isSelected is the only mutable state per row and is flipped by toggleSelection.
     */
    inner class VehicleListItem(var isSelected: Boolean, val model: VehicleModel)

    companion object {
        /**
         * These are the values getItemViewType returns and onCreateViewHolder switches on.
         */
        private const val HEADER_VIEW_TYPE = 0
        private const val VEHICLE_VIEW_TYPE = 1
        private const val CALLOUT_VIEW_TYPE = 2
    }
}
