/*
 * Lets the user pick a vehicle from the inherited vehicle list for an on-street parking setup
 * request, then pushes the session or pass screen depending on the request's type. Load failures
 * show a retry view, and the attempt counter it is given rises on each retry and returns to zero
 * in onResume. The screen listens on the app event bus from onCreate until onDestroy, so a close
 * event posted elsewhere can finish it.
 */
package com.solvezo.empark.presentation.vehicles.parking_meter_setup

import unnamed.NavigationMode
import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.common.components.RetryComponent
import com.solvezo.empark.data.api.common.errors.NetworkingError
import com.solvezo.empark.presentation.vehicles.list.VehiclesListActivity
import com.solvezo.empark.utils.AppEventBus
import unnamed.AnalyticsEvent
import unnamed.EventSubscriber
import unnamed.ScreenArgumentKey
import unnamed.ItemClickListener
import unnamed.ParkingDestination
import unnamed.ParkingSetupRequestModel
import unnamed.ParkingSetupType
import unnamed.TransitionType

class VehiclesParkingMeterSetupSelectionActivity : VehiclesListActivity() {

    private var retryCount: Int = 0
    private var viewCache: HashMap<Int, View?>? = null

    override fun getScreenTitle(): String = getString(R.string.onstreet_vehicle_selection_title_label)

    override fun onNetworkError(e: NetworkingError?) {
        // vehiclesRetry must be in the layout, since a null lookup makes this cast throw. Each
        // failure rebuilds the retry model from the current retryCount and MAX_RETRIES.
        val retryComponent = findViewCached(R.id.vehiclesRetry) as RetryComponent
        retryComponent.setup(
            RetryComponent.defaultModel(
                getString(R.string.onstreet_vehicle_selection_error_label),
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
        // The screen must be started with the setup model under this key, or the cast throws. The
        // chosen vehicle is set on that model, and it is null if the adapter is missing.
        val model = intent.getSerializableExtra(ScreenArgumentKey.PARKING_SETUP_MODEL.key) as ParkingSetupRequestModel
        model.setVehicle(getVehiclesAdapter()?.getVehicle(position))

        getAnalytics().trackEvent(AnalyticsEvent.ParkingMapSelectVehicle)

        // Only SESSION and PASS navigate. Any other type keeps the user on this list, although the
        // vehicle has already been set and the analytics event sent.
        when (model.getType()) {
            ParkingSetupType.SESSION -> navigator.navigate(this, ParkingDestination.Session(model), NavigationMode.PUSH)
            ParkingSetupType.PASS ->    navigator.navigate(this, ParkingDestination.Pass(model), NavigationMode.PUSH)
            else -> {}
        }
    }

    @EventSubscriber
    fun destroyOnEvent(event: CloseParkingSetupSelectionEvent?) {
        // Nothing happens for a null event or when shouldClose is false.
        if (event?.shouldClose() == true) {
            finish()
        }
    }

    private fun retryLoading() {
        // The retry view is hidden before the reload, and a further failure brings it back through
        // onNetworkError with the increased count.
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
        // The cache map is created on the first lookup. Ids that resolve to null are stored as
        // null and looked up again on each later call.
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
