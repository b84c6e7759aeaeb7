/*
 * Shows the user's vehicles for selection and, on a tap, passes the chosen vehicle to a route
 * function supplied through the launching Intent, then navigates to the destination it returns.
 * onPreCreate reads a support path, that function and an auto-skip flag from the Intent. When
 * auto-skip is set and the list holds exactly one vehicle, showVehicles navigates on the user's
 * behalf once. The screen finishes itself on a VehiclesCloseEvent from rxBus, whose subscriptions
 * are released in onDestroy.
 */
package com.solvezo.empark.presentation.vehicles.selection

import android.os.Build
import android.os.Bundle
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.solvezo.empark.R
import com.solvezo.empark.presentation.vehicles.list.VehiclesListActivity
import com.solvezo.empark.presentation.vehicles.list.VehiclesListAdapter

import java.io.Serializable

import unnamed.ActivityDestination
import unnamed.ListItemView3
import unnamed.EventsFacade
import unnamed.MarginParams
import unnamed.ScreenArgumentKey
import unnamed.ScreenPath
import unnamed.TopBarState
import unnamed.VehicleViewModel
import unnamed.VehiclesCloseEvent
import unnamed.applyExistingMargins
import unnamed.applyRecyclerMargins
import unnamed.bindClick

class VehiclesForwardSelectionListActivity : VehiclesListActivity() {

    private var supportPath: ScreenPath? = null
    private var nextRouteFunction: ((VehicleViewModel, EventsFacade) -> ActivityDestination?)? = null
    private var shouldAutoSkip: Boolean = false
    /**
     * The default toolbar shows the selection title; setToolbarConfig replaces it, and null is
     * accepted too.
     */
    private var config: TopBarState? = TopBarState()
        .update(title = { stringsManager.getString(R.string.vc_title_vehicle_selection) })

    override fun setToolbarConfig(config: TopBarState?) {
        this.config = config
    }

    override fun onPreCreate() {
        super.onPreCreate()
        intent.apply {
            // The typed getter is only available from API 33 on
            supportPath = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getSerializableExtra(ScreenArgumentKey.VEHICLES_SUPPORT_PATH.key, ScreenPath::class.java)
            } else {
                getSerializableExtra(ScreenArgumentKey.VEHICLES_SUPPORT_PATH.key) as? ScreenPath
            }
            val nextRoute: Serializable? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getSerializableExtra(ScreenArgumentKey.VEHICLES_GET_NEXT_ROUTE_FUNCTION.key, Serializable::class.java)
            } else {
                getSerializableExtra(ScreenArgumentKey.VEHICLES_GET_NEXT_ROUTE_FUNCTION.key)
            }
            // The check only confirms that the extra is some two-argument function. Generic
            // parameter types are erased at runtime, so the cast to this exact signature is
            // unchecked. Anything else leaves nextRouteFunction null, and taps then navigate
            // nowhere.
            nextRouteFunction = if (nextRoute is Function2<*, *, *>) {
                nextRoute as (VehicleViewModel, EventsFacade) -> ActivityDestination?
            } else {
                null
            }
            // Auto-skip is off unless the Intent sets it.
            shouldAutoSkip = getBooleanExtra(ScreenArgumentKey.VEHICLES_SHOULD_AUTOMATICALLY_SKIP_SCREEN.key, false)
        }
    }

    override fun showVehicles(vehicles: List<VehicleViewModel>?) {
        super.showVehicles(vehicles)
        if (shouldAutoSkip && vehicles != null && vehicles.size == 1) {
            // Cleared before navigating, so a later call with a single vehicle, such as a reload,
            // does not skip again. With 2 vehicles nothing happens and the flag stays set.
            shouldAutoSkip = false
            openNextRoute(vehicles.first())
        }
    }

    override fun getToolbarConfig(): TopBarState? = config

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeFinishEvents()
        // Gives the list a right margin of spacing_S, in addition to the left spacing_M and right
        // spacing_S that each row gets in createVehicleViewHolder.
        binding.recyclerView.applyExistingMargins(
            margins = MarginParams(
                right = R.dimen.spacing_S,
            )
        )
    }

    override fun onDestroy() {
        // Releases the subscription made in observeFinishEvents.
        rxBus.onDestroy()
        super.onDestroy()
    }

    override fun bindVehicleViewHolder(holder: VehiclesListAdapter.CellVehicleViewHolder, position: Int, item: VehiclesListAdapter.VehicleListItem, isLastItem: Boolean) {
        // The cast holds because createVehicleViewHolder always builds a ListItemView3. A missing
        // plate or description shows as empty text, and a missing express-entry flag shows no
        // badge.
        ListItemView3.SetupConfig.IconTitleDescription(
            iconRes = getIconRes(),
            title = item.model.vehicle?.plate?.id.orEmpty(),
            description = item.model.vehicle?.description.orEmpty(),
            hasTopBadge = item.model.vehicle?.isExpressEntryEnabled ?: false
        ).let { (holder.itemView as ListItemView3).setup(it) }
    }

    override fun createVehicleViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // The click is bound once per holder and reads bindingAdapterPosition at tap time, so it
        // follows the row the holder currently shows. With no clickDebouncer, no click handler is
        // set.
        return ListItemView3(parent.context)
            .applyRecyclerMargins(
                margins = MarginParams(
                    left = R.dimen.spacing_M,
                    right = R.dimen.spacing_S,
                )
            )
            .let(VehiclesListAdapter::CellVehicleViewHolder).also { holder ->
                clickDebouncer?.bindClick(holder.itemView) { onItemSelected(holder.bindingAdapterPosition) }
            }
    }

    private fun onItemSelected(position: Int) {
        // Uses plain let rather than ?.let, so a null adapter, an out-of-range position, or a
        // header or callout row all pass null on and show the generic error.
        adapter?.getVehicleAt(position).let(::openNextRoute)
    }

    private fun observeFinishEvents() {
        rxBus.subscribe(VehiclesCloseEvent::class.java) {
            finish()
        }
    }

    private fun openNextRoute(vehicle: VehicleViewModel?) {
        if (vehicle == null) {
            showGenericError()
        } else {
            // Nothing happens when no route function was supplied or when it returns no
            // destination.
            nextRouteFunction?.invoke(vehicle, eventsFacade)?.let {
                router.navigate(this, it)
            }
        }
    }
}
