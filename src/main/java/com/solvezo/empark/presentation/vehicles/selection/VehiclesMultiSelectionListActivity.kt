/*
 * Lets the user pick vehicles from the inherited vehicle list and hands the picks back to the
 * caller as an activity result. Selection state lives in a map keyed by adapter position plus a
 * counter, and toggleSelection keeps both in step with the adapter's own checked flags. The limit
 * read in onPreCreate decides the mode. Above one, picks add up until the check control returns
 * them. Exactly one returns on the first click. Any other value keeps a single pick that is
 * replaced on each click. Each time vehicles are shown, the caller's earlier picks are applied
 * again from the launching intent.
 */
package com.solvezo.empark.presentation.vehicles.selection

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solvezo.empark.R
import com.solvezo.empark.data.models.EOSPlateRegistration
import com.solvezo.empark.presentation.vehicles.list.VehiclesListActivity
import com.solvezo.empark.presentation.vehicles.list.VehiclesListAdapter.CellVehicleViewHolder
import com.solvezo.empark.presentation.vehicles.list.VehiclesListAdapter.VehicleListItem
import java.text.MessageFormat
import java.util.LinkedHashMap
import unnamed.AppBarControl
import unnamed.ListItemView4
import unnamed.SavedStateKeys
import unnamed.TopBarState
import unnamed.VehicleViewModel
import unnamed.applyRecyclerMargins
import unnamed.bindClick

class VehiclesMultiSelectionListActivity : VehiclesListActivity() {

    /**
     * Kept equal to the size of selectedVehicles by toggleSelection and onAddVehicleClick; it
     * drives the title and whether the check control is visible.
     */
    private var selectedCount = 0
    /**
     * Set to -1 when the launching intent has no limit; any value of one or less takes the
     * single-pick branch of toggleSelection.
     */
    private var maxSelections = 0
    /**
     * Read only in the single-pick branch, to clear the previous pick; -1 means nothing has been
     * clicked yet.
     */
    private var lastClickedPosition = -1

    /**
     * Insertion-ordered, so saveSelection returns vehicles and positions in the order they were
     * picked, with keys and values lining up index for index.
     */
    private val selectedVehicles: MutableMap<Int, VehicleViewModel?> = LinkedHashMap()

    /**
     * Starts with the selection title and a check control that calls saveSelection;
     * updateSelectionTitle later updates this same object.
     */
    private var listConfig: TopBarState? = TopBarState()
        .update(
            title = { stringProvider().getString(R.string.vc_title_vehicle_selection) },
            firstControl = AppBarControl(
                R.drawable.ic_check_s, ::saveSelection, false
            ))

    override fun setToolbarConfig(vcRecyclerTopBarConfig: TopBarState?) {
        listConfig = vcRecyclerTopBarConfig
    }

    override fun onPreCreate() {
        val extras = intent ?: return

        // A missing extra gives -1, which takes the single-pick path in toggleSelection but not
        // the immediate return in onVehicleClicked.
        maxSelections = extras.getIntExtra(SavedStateKeys.MULTIPLE_MODE_LIMIT_KEY, -1)
    }

    override fun showVehicles(vehicles: List<VehicleViewModel>?) {
        super.showVehicles(vehicles)
        // Restoring runs after the base class has filled the list, so adapter positions and
        // getVehicleAt refer to the new rows.
        restoreSelection()
    }

    override fun getToolbarConfig(): TopBarState? = listConfig

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Shows a count of zero and hides the check control until something is picked.
        initSelectionTitle()
    }

    override fun createVehicleViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val itemView = ListItemView4(parent.context).applyRecyclerMargins()
        return CellVehicleViewHolder(itemView).apply {
            // Without a debouncer no click handler is bound, so rows cannot be picked.
            clickDebouncer?.let { debouncer ->
                debouncer.bindClick(this.itemView) {
                    // Read at click time, not at creation, because a recycled holder may now be
                    // bound to a different row.
                    val position = bindingAdapterPosition

                    onVehicleClicked(this.itemView as ListItemView4, position)
                }
            }
        }
    }

    override fun bindVehicleViewHolder(
        holder: CellVehicleViewHolder,
        position: Int,
        item: VehicleListItem,
        isLastItem: Boolean
    ) {
        val iconResId = getIconRes()
        val plate = item.model.vehicle
        // A row without a vehicle shows an empty title and description and no express-entry
        // marker.
        val vehicleName = plate?.plate?.id ?: ""
        val description = plate?.description ?: ""
        val eosEnabled = plate?.isExpressEntryEnabled ?: false
        val isSelected = item.isSelected
        val marginsStyle = getDividerStyle(isLastItem)

        val model = ListItemView4.ItemModel.IconTitleDescription(
            iconResId,
            vehicleName,
            description,
            eosEnabled,
            isChecked = isSelected,
            dividerConfig = marginsStyle
        )

        (holder.itemView as ListItemView4).setup(model)
    }

    private fun initSelectionTitle() {
        updateSelectionTitle(selectedCount)
    }

    private fun onVehicleClicked(listItemView: ListItemView4, adapterPosition: Int) {
        val vehicle = adapter?.getVehicleAt(adapterPosition)
        val returningIntent = Intent()

        // Toggling comes first so that selectedCount is current for the title update.
        toggleSelection(adapterPosition)

        // With a limit of one, the first click ends the screen and returns only that vehicle and
        // its adapter position, under the same keys saveSelection uses.
        if (maxSelections == 1) {
            returningIntent.apply {
                putExtra(SavedStateKeys.RETURNING_VEHICLE_LIST_KEY, arrayListOf(vehicle))
                putExtra(SavedStateKeys.SELECTED_INDEXES_KEY, arrayListOf(adapterPosition))
            }

            setResult(RESULT_OK, returningIntent)
            onActivityExit()
        } else {
            updateSelectionTitle(selectedCount)
        }
    }

    // Re-selects the items passed in by the caller, either as adapter indexes or as plates.
    private fun restoreSelection() {
        val headersCount = adapter?.getExtraItemCount() ?: 0
        val previousIntent = intent
        val indexes = previousIntent?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializableExtra(SavedStateKeys.SELECTED_INDEXES_KEY, ArrayList::class.java)
            } else {
                it.getSerializableExtra(SavedStateKeys.SELECTED_INDEXES_KEY) as? ArrayList<*>
            }
        }
        val savedPlates = previousIntent?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializableExtra(SavedStateKeys.ALLOWED_PLATES_KEY, ArrayList::class.java)
            } else {
                it.getSerializableExtra(SavedStateKeys.ALLOWED_PLATES_KEY) as? ArrayList<*>
            }
        }

        if (indexes != null) {
            indexes.forEach {
                // Passed indexes are adapter positions, headers included, as this screen returns
                // them.
                toggleSelection(it as Int)
            }
        } else if (savedPlates != null) {
            val savedIndexes = mutableListOf<Int>()
            // Matching runs against the inherited vehicles list, so headersCount is added to turn
            // a list index into an adapter position; e.g. with one header, a plate matching
            // vehicles[2] is selected at position 3.
            val listSize = vehicles?.size ?: 0

            savedPlates.forEach { mutablePlate ->
                for (position in 0..listSize - 1) {
                    val plate = vehicles?.get(position)?.plate
                    // Each saved plate selects only the first vehicle with the same id; plates
                    // with no match are skipped.
                    if (plate?.id == (mutablePlate as EOSPlateRegistration).id) {
                        savedIndexes.add(position + headersCount)
                        break
                    }
                }
            }

            savedIndexes.forEach {
                toggleSelection(it)
            }
        }

        // Single-pick modes keep the title they started with.
        if (maxSelections > 1) {
            updateSelectionTitle(selectedCount)
        }
    }

    /**
     * Called by the toolbar check control, which is visible only while at least one vehicle is
     * selected.
     */
    private fun saveSelection() {
        val returningIntent = Intent()
        val listToReturn = arrayListOf<VehicleViewModel?>().apply {
            addAll(selectedVehicles.values)
        }

        returningIntent.apply {
            putExtra(SavedStateKeys.RETURNING_VEHICLE_LIST_KEY, listToReturn)
            putExtra(SavedStateKeys.SELECTED_INDEXES_KEY, ArrayList(selectedVehicles.keys))
        }

        setResult(RESULT_OK, returningIntent)
        // The exit runs on the UI thread, whichever thread the control callback fires on.
        runOnUiThread { onActivityExit() }
    }

    private fun toggleSelection(adapterPosition: Int) {
        if (maxSelections > 1) {
            // At the limit a new position is refused: the row is redrawn, the adapter flag and map
            // stay unchanged, and an alert shows the limit. Deselecting a row that is already
            // picked is still allowed.
            if (selectedCount >= maxSelections && !selectedVehicles.containsKey(adapterPosition)) {
                notifyAdapterItemChanged(adapterPosition)
                val bodyText = getString(R.string.vehicle_maxplates_alert_body_android).format(maxSelections)
                showAlertOk(bodyText)

                return
            }
        }
        else {
            // Single-pick branch: the previous pick is cleared in both the adapter and the map
            // before the new one is added. Clicking the same row twice therefore clears it and
            // adds it again, so it stays selected.
            adapter?.toggleSelection(lastClickedPosition)
            if (selectedVehicles.containsKey(lastClickedPosition)) {
                selectedVehicles.remove(lastClickedPosition)
                selectedCount--
            }
        }

        lastClickedPosition = adapterPosition
        adapter?.toggleSelection(adapterPosition)

        // Membership in the map, not the adapter flag, decides whether this click selects or
        // deselects.
        if (selectedVehicles.containsKey(adapterPosition)) {
            selectedVehicles.remove(adapterPosition)
            selectedCount--
        } else {
            selectedVehicles[adapterPosition] = adapter?.getVehicleAt(adapterPosition)
            selectedCount++
        }
    }

    private fun updateSelectionTitle(count: Int) {
        // The title is a lambda, so the count is formatted when the title is read; the check
        // control shows only while count > 0.
        listConfig?.update(
            title = {
                MessageFormat.format(
                    getString(R.string.common_vehicles_selection_cell_title_android), count
                )
            },
            firstControlIsVisible = count > 0
        )
    }

    override fun onAddVehicleClick() {
        // Clears the local selection before handing off to the base add flow; the adapter's
        // checked flags are not reset here.
        selectedCount = 0
        lastClickedPosition = -1
        selectedVehicles.clear()
        updateSelectionTitle(selectedCount)
        super.onAddVehicleClick()
    }
}
