/*
 * Hosts the consumable usage map screen and acts as the view its presenter drives. Dependencies
 * are injected and the presenter is attached in onCreate. A location permission request follows,
 * and both of its callbacks add the map fragment. The permission result handler adds the fragment
 * only if none is present yet, so the fragment is added at most once. The toolbar info action
 * opens a bottom panel, and presenter callbacks push detail, product selection and vehicle screens
 * through the router.
 */
package com.solvezo.empark.presentation.parking.consumables.map

import android.os.Bundle
import android.view.View
import androidx.fragment.app.commit
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import com.solvezo.empark.data.enums.OpenedThroughType
import javax.inject.Inject
import unnamed.ActivityParkingConsumableUsageMapBinding
import unnamed.TransitionType
import unnamed.AnalyticsSource
import unnamed.BaseActivity
import unnamed.BookingScreen
import unnamed.ConsumableDetailModel
import unnamed.ConsumableNavigationScreens
import unnamed.ConsumableUsageMapFragment
import unnamed.EventParams
import unnamed.InfoPanelFactory
import unnamed.ScreenArgumentKey
import unnamed.NavigationMode
import unnamed.NavigationRequest
import unnamed.ParkingConsumableProductScreens
import unnamed.ParkingConsumableUsagePresenter
import unnamed.ParkingConsumableUsageRequestModel
import unnamed.ParkingConsumableUsageView
import unnamed.Permission
import unnamed.PermissionHelper
import unnamed.ScreenName
import unnamed.ToolbarAction
import unnamed.TopBarState
class ParkingConsumableUsageMapActivity : BaseActivity(), ParkingConsumableUsageView {
    @Inject
    lateinit var presenter: ParkingConsumableUsagePresenter

    /**
     * The title is a lambda, so the string is read through viewModel when the toolbar renders, not
     * when this field is initialized.
     */
    override var toolbarConfig: TopBarState? = TopBarState().copy(
        title = { viewModel.getString(R.string.vc_title_consumable_usage) },
        trailingAction = ToolbarAction(
            R.drawable.ic_info_round_24dp,
            ::showConsumableUsageInfoPanel
        )
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate and before presenter.attachView, because reading
        // the lateinit presenter before injection throws.
        TelparkApplication.appComponent().inject(this)
        super.onCreate(savedInstanceState)
        router.trackEvent(this, TransitionType.ACTIVITY_ENTER)
        presenter.attachView(this)
        // Request code 1 must match the check in onRequestPermissionsResult. Both callbacks pass
        // the saved state, so on recreation no new fragment is added here.
        PermissionHelper.requestPermission(
            this, Permission.LOCATION,
            1,
            { initFragments(savedInstanceState) },
            { initFragments(savedInstanceState) }
        )
    }

    override fun onDestroy() {
        // The presenter is released before the base activity tears down.
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        router.trackEvent(this, TransitionType.ACTIVITY_EXIT)
    }

    override fun createContentView(): View = ActivityParkingConsumableUsageMapBinding.inflate(
        layoutInflater
    ).root

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1) {
            // This passes no saved state, so it adds the map fragment only when none is present yet.
            supportFragmentManager.executePendingTransactions()
            // The executePendingTransactions call above runs queued commits first, so a fragment
            // already added by a PermissionHelper callback is found here and not added a second
            // time.
            if (supportFragmentManager.findFragmentById(R.id.consumable_usage_map_fragment) == null) {
                initFragments()
            }
        }
    }

    /**
     * The default of null means this overload always adds the fragment.
     */
    private fun initFragments(savedInstanceState: Bundle? = null) {
        addMapFragment(savedInstanceState)
    }

    private fun addMapFragment(savedInstanceState: Bundle?) {
        // The bundle is null only on a fresh start; after recreation the fragment manager restores
        // the fragment itself, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                setReorderingAllowed(true)
                // The safe cast makes missing or mistyped coordinates arrive as null, and the
                // center id is null when the extra is absent.
                add(R.id.consumable_usage_map_fragment, ConsumableUsageMapFragment(
                    intent.getSerializableExtra(ScreenArgumentKey.MULTIPASS_MAP_COORDINATES.key) as? LatLngCoordinates,
                    intent.getStringExtra(ScreenArgumentKey.MULTIPASS_MAP_CENTER_MANAGED_ID.key)
                ))
            }
        }
    }

    /**
     * The first callback only dismisses the sheet, the second pushes the screen built from
     * AnalyticsSource.CONSUMABLE_USAGE and then dismisses, and the trailing lambda tells the
     * presenter the info was dismissed.
     */
    override fun showConsumableUsageInfoPanel() {
        InfoPanelFactory.create(
            viewModel,
            { bottomSheet -> bottomSheet.dismiss() },
            { bottomSheet ->
                router.navigate(
                    this,
                    NavigationRequest.Screen(AnalyticsSource.CONSUMABLE_USAGE),
                    NavigationMode.PUSH
                )
                bottomSheet.dismiss()
            }
        ) {
            presenter.dismissConsumableInfo()
        }.show(supportFragmentManager, "CONSUMABLE_USAGE_INFO_PANEL_FRAGMENT_TAG")
    }

    fun openConsumableDetail(consumableDetailModel: ConsumableDetailModel) {
        // The screen is recorded as opened in the navigation context before the detail is pushed,
        // with fromMap set to true.
        navigationContext().openScreen(
            BookingScreen.OpenedParkingConsumableDetail,
            OpenedThroughType.NONE
        )
        router.navigate(
            this, ConsumableNavigationScreens.Detail(consumableDetailModel, fromMap = true),
            NavigationMode.PUSH
        )
    }

    override fun showProductSelection(parkingConsumableUsageRequestModel: ParkingConsumableUsageRequestModel) {
        navigationContext().logScreen(ScreenName.ParkingConsumableProductSelection)
        router.navigate(
            this@ParkingConsumableUsageMapActivity,
            ParkingConsumableProductScreens.Selection(
                onVehicleSelected = { vehicle, eventsFacade ->
                    parkingConsumableUsageRequestModel.vehicle = vehicle
                    eventsFacade.logEvent(ScreenName.ParkingConsumableVehicleSelection, true, EventParams.empty())
                    ConsumableNavigationScreens.Vehicle(parkingConsumableUsageRequestModel)
                },
            ),
            NavigationMode.PUSH
        )
    }

    override fun onUsageClosed() {
        // Closing the usage is handled entirely by the presenter.
        presenter.onUsageClosed()
    }

    companion object
}
