/*
 * Shows the inherited vehicle list so the user can pick one vehicle, which goes back to the caller
 * as the activity result. Once vehicles are shown, the plate id from the launching intent is
 * looked up and that row is marked selected in the adapter. A click on any row ends the screen at
 * once with that row's vehicle, so the toolbar needs no confirm control.
 */
package com.solvezo.empark.presentation.vehicles.selection

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solvezo.empark.R
import com.solvezo.empark.presentation.vehicles.list.VehiclesListActivity
import com.solvezo.empark.presentation.vehicles.list.VehiclesListAdapter.CellVehicleViewHolder
import com.solvezo.empark.presentation.vehicles.list.VehiclesListAdapter.VehicleListItem
import unnamed.ListItemView3
import unnamed.MarginParams
import unnamed.ScreenArgumentKey
import unnamed.TopBarState
import unnamed.VehicleViewModel
import unnamed.applyExistingMargins
import unnamed.applyRecyclerMargins
import unnamed.bindClick

class VehiclesSingleSelectionListActivity : VehiclesListActivity() {

    private var listConfig: TopBarState? = TopBarState()
        .update(
            title = { stringProvider().getString(R.string.vc_title_vehicle_selection) }
        )

    /**
     * Plate id from the caller, compared with each vehicle's plate id to preselect a row.
     */
    private var selectedPlateId: String? = null

    override fun setToolbarConfig(vcRecyclerTopBarConfig: TopBarState?) {
        listConfig = vcRecyclerTopBarConfig
    }

    override fun onPreCreate() {
        selectedPlateId = intent.getStringExtra(ScreenArgumentKey.VEHICLES_SELECTED_PLATE.key)
    }

    override fun showVehicles(vehicles: List<VehicleViewModel>?) {
        super.showVehicles(vehicles)
        // Runs after the base class fills the list, so the lookup uses the new vehicles.
        scrollToSelectedPlate()
    }

    override fun getToolbarConfig(): TopBarState? = listConfig

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the fourth margin parameter is set on the list container; the other three are null.
        binding.listContainer.applyExistingMargins(MarginParams(null, null, null, R.dimen.spacing_S))
    }

    override fun createVehicleViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val itemView = ListItemView3(parent.context)
        return CellVehicleViewHolder(itemView).apply {
            clickDebouncer?.let { debouncer ->
                debouncer.bindClick(this.itemView) {
                    // Read when clicked, so a recycled holder returns the row it shows now.
                    val position = bindingAdapterPosition

                    returnSelectedVehicle(position)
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
        val vehicleName = plate?.plate?.id ?: ""
        val description = plate?.description ?: ""
        val eosEnabled = plate?.isExpressEntryEnabled ?: false
        val isSelected = item.isSelected

        val config = ListItemView3.SetupConfig.IconTitleDescription(
            iconResId,
            vehicleName,
            description,
            eosEnabled,
            isChecked = isSelected
        )

        // Margins are applied again on every bind because holders are recycled between rows.
        holder.itemView.applyRecyclerMargins(MarginParams(
            null,
            null,
            R.dimen.spacing_M,
            R.dimen.spacing_S))
        (holder.itemView as ListItemView3).setup(config)
    }

    private fun returnSelectedVehicle(position: Int) {
        // The vehicle may be null if the adapter is null or has no vehicle at this position; it is
        // returned as is.
        val vehicle = adapter?.getVehicleAt(position)
        val resultIntent = Intent().apply {
            putExtra(ScreenArgumentKey.VEHICLES_RETURNING_VEHICLE.key, vehicle)
        }

        setResult(RESULT_OK, resultIntent)
        onActivityExit()
    }

    private fun scrollToSelectedPlate() {
        vehicles?.let {
            val headersCount = adapter?.getExtraItemCount() ?: 0
            // Marks the matching row selected in the adapter; no scroll call is made here. The
            // first vehicle whose plate id equals selectedPlateId is used.
            val selectedIndex = it.indexOfFirst { vehicle ->
                vehicle.plate.id == selectedPlateId
            }
            // With no match, no row is selected.
            if (selectedIndex < 0) return@let
            // The list index becomes an adapter position by skipping the header rows; e.g. index 0
            // with two headers is position 2.
            val selectedPosition = selectedIndex.plus(headersCount)

            adapter?.toggleSelection(selectedPosition)
        }
    }
}
