/*
 * Lets the user pick a vehicle from the inherited vehicle list for a parking consumable request,
 * then pushes the usage screen with that vehicle set on the request. Load failures show a retry
 * view, and the attempt counter it is given rises on each retry and returns to zero in onResume.
 * The screen listens on the app event bus from onCreate until onDestroy, so a close event posted
 * elsewhere can finish it.
 */
package com.solvezo.empark.presentation.vehicles.parking_consumables

import unnamed.NavigationMode
import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.common.components.RetryComponent
import com.solvezo.empark.data.api.common.errors.NetworkingError
import com.solvezo.empark.presentation.vehicles.list.VehiclesListActivity
import com.solvezo.empark.utils.AppEventBus
import unnamed.AnalyticsEvent
import unnamed.ConsumableDestination
import unnamed.EventSubscriber
import unnamed.ScreenArgumentKey
import unnamed.ItemClickListener
import unnamed.ParkingConsumableUsageRequestModel
import unnamed.TransitionType

class VehiclesParkingConsumablesSelectionActivity : VehiclesListActivity() {

    private var retryCount: Int = 0
    private var viewCache: HashMap<Int, View?>? = null

    override fun getScreenTitle(): String = getString(R.string.consumable_usage_vehicle_selection_title_label)

    override fun onNetworkError(e: NetworkingError?) {
        // The layout must contain vehiclesRetry, because a null lookup makes this cast throw. On
        // each failure the current retryCount and MAX_RETRIES are passed into the retry model.
        val retryComponent = findViewCached(R.id.vehiclesRetry) as RetryComponent
        retryComponent.setup(
            RetryComponent.defaultModel(
                getString(R.string.consumable_usage_vehicle_selection_error_label),
                getString(R.string.common_max_retries_label),
                retryCount,
                MAX_RETRIES))
        retryComponent.setClickEvent { retryLoading() }

        showRetryView()
    }

    override fun createItemClickListener(): ItemClickListener = object : ItemClickListener {
        override fun onItemClick(view: View?, position: Int) {
            handleVehicleSelected(position)
        }
    }

    override fun getListMode(): VehiclesListActivity.ListMode = VehiclesListActivity.ListMode.DETAIL

    private fun handleVehicleSelected(position: Int) {
        // The caller must pass the request model under this key, or the cast throws. The tapped
        // vehicle is written into that model, and it is null when there is no adapter.
        val model = intent.getSerializableExtra(ScreenArgumentKey.PARKING_CONSUMABLE_SETUP_MODEL.key) as ParkingConsumableUsageRequestModel
        model.setVehicle(getVehiclesAdapter()?.getVehicle(position))

        getAnalytics().trackEvent(AnalyticsEvent.ParkingConsumableVehicleSelection, true, emptyList())
        navigator.navigate(this, ConsumableDestination.Usage(model), NavigationMode.PUSH)
    }

    @EventSubscriber
    fun destroyOnEvent(event: CloseConsumableSelectionEvent?) {
        // A null event, or one whose shouldClose is false, leaves the screen open.
        if (event?.shouldClose() == true) {
            finish()
        }
    }

    private fun retryLoading() {
        // The retry view is hidden before reloading, and onNetworkError shows it again with the
        // higher count if the load fails again.
        retryCount += 1
        (findViewCached(R.id.vehiclesRetry) as RetryComponent).visibility = View.GONE
        getPresenter().loadVehicles()
    }

    private fun resetRetryCount() {
        retryCount = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppEventBus.getInstance().register(this)
    }

    override fun onDestroy() {
        AppEventBus.getInstance().unregister(this)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        resetRetryCount()
    }

    // Looks views up once per id and keeps them for later calls
    override fun findViewCached(id: Int): View? {
        // A null result from findViewById is stored as well, but because the check is on null, the
        // next call looks it up again.
        if (viewCache == null) {
            viewCache = HashMap()
        }

        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }

        return view
    }

    companion object {
        const val MAX_RETRIES = 2
    }
}
