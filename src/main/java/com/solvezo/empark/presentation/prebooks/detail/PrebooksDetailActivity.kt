/*
 * Shows the details of a booking. onCreate reads a required PrebookDetailVso from the intent,
 * converts it to the domain model, and draws the info list and header through onDetail. It then
 * shows any express entry activation error that was passed in and dispatches a detail-opened
 * navigation event. Tapping a park item opens external map directions. Tapping a vehicle item
 * opens vehicle selection for a result, and the returned vehicle goes to the presenter together
 * with the booking. The presenter is attached to this view only after injection.
 */
package com.solvezo.empark.presentation.prebooks.detail

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.presentation.shared.model.ExpressEntryActivationErrorResult
import javax.inject.Inject
import unnamed.ScreenArgumentKey
import unnamed.AppBarControl
import unnamed.BaseActivity
import com.google.android.gms.maps.model.LatLng
import unnamed.ActivityResultHelper
import unnamed.ActivityRoutes
import unnamed.PrebookDetailViewModel
import unnamed.SimpleParkViewModel
import unnamed.PrebooksDetailView
import unnamed.DetailInfoItem
import unnamed.BoundKind
import unnamed.ScreenPath
import unnamed.ExternalMapNavigator
import unnamed.PrebookDetailBinding
import unnamed.PrebookPresenterApi
import unnamed.PrebookDetailVso
import unnamed.VehicleViewModel
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.VehicleRoutes
import unnamed.applyPaddingInsets
import unnamed.toDomainDetail
import unnamed.toDetailInfo
import unnamed.toVehicle
import unnamed.toDetailOpenedEvent

class PrebooksDetailActivity : BaseActivity(), PrebooksDetailView {
    /**
     * This is injected in onCreate and then attached to this view. It receives vehicle changes
     * together with the current booking.
     */
    @Inject
    lateinit var presenter: PrebookPresenterApi

    /**
     * Opens a park's name and coordinates in an external maps app.
     */
    @Inject
    lateinit var navigator: ExternalMapNavigator

    private lateinit var binding: PrebookDetailBinding
    private lateinit var prebookDetail: PrebookDetailViewModel
    /**
     * The close control goes through onActivityExit so the modal exit transition runs. The type of
     * this config is also forwarded to the help and vehicle screens through TopBarState.typeOf.
     */
    private var toolbarConfig: TopBarState? = TopBarState().update(
        title = { stringProvider().getString(R.string.offstreet_active_booking_detail_title) },
        firstControl = AppBarControl(R.drawable.ic_close_s, { onActivityExit() }),
        secondControl = AppBarControl(R.drawable.ic_help_s, { showHelp() })
    )

    /**
     * A null result, or one without a VehicleViewModel under that key, leaves the booking
     * unchanged. prebookDetail is set in onCreate, before any launch from this screen can return.
     */
    private var activityLauncher = ActivityResultHelper.register(this) { result: Intent? ->
        if (result != null) {
            val key = ScreenArgumentKey.VEHICLES_RETURNING_VEHICLE.key
            // The typed getSerializableExtra overload only exists from API 33 on
            val vehicle = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                result.getSerializableExtra(key, VehicleViewModel::class.java)
            } else {
                result.getSerializableExtra(key) as? VehicleViewModel
            }
            // The returned view model is converted with toVehicle first. prebookDetail is only
            // assigned in onCreate, so the presenter gets the booking as it was first loaded.
            vehicle?.let { presenter.onVehicleSelected(prebookDetail, it.toVehicle()) }
        }
    }

    override fun setToolbarConfig(config: TopBarState?) {
        toolbarConfig = config
    }

    override fun getToolbarConfig() = toolbarConfig

    override fun onDetail(detail: PrebookDetailViewModel) {
        // The click callback ignores its second argument and dispatches only by item type in
        // onConfigAction.
        binding.detailList.setConfig(detail.toDetailInfo(stringProvider())) { config, _ ->
            onConfigAction(config)
        }
        // The header is optional in the built info. When it is null, the header view is left as it
        // was.
        detail.toDetailInfo(stringProvider()).header?.let(binding.headerView::setup)
    }

    override fun createContentView(): View {
        // binding is only assigned here, so onDetail and applyInsets depend on this having run
        // first.
        binding = PrebookDetailBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun applyInsets() {
        binding.scrollView.applyPaddingInsets(BoundKind.BOTTOM)
    }

    override fun onActivityExit() {
        // Base exit handling runs first, then the modal exit animation is applied.
        super.onActivityExit()
        navigator().applyTransition(this, TransitionType.MODAL_EXIT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This enter transition matches the MODAL_EXIT applied in onActivityExit.
        navigator().applyTransition(this, TransitionType.MODAL_ENTER)

        // Injection must come before presenter.attach and before any use of navigator.
        TelparkApplication.appComponent().inject(this)
        presenter.attach(this)

        val key = ScreenArgumentKey.PREBOOK_DETAIL.key
        val detailVso = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(key, PrebookDetailVso::class.java)
        } else {
            intent.getSerializableExtra(key) as? PrebookDetailVso
        }
        // This extra is required. prebookDetail must be set before onDetail, the click handlers
        // and the activity-result callback read it.
        prebookDetail = detailVso!!.toDomainDetail()

        onDetail(prebookDetail)
        showActivationError()
        showHeader()
    }

    private fun onConfigAction(config: DetailInfoItem) {
        // Park items, standard or compact, open directions. Vehicle items, standard or compact,
        // open vehicle selection. Every other item type does nothing.
        when (config) {
            is DetailInfoItem.ParkItem.StandardParkItem, is DetailInfoItem.ParkItem.CompactParkItem -> openDirections()
            is DetailInfoItem.VehicleItem.StandardVehicleItem, is DetailInfoItem.VehicleItem.CompactVehicleItem -> openPrebookRequest()
            else -> Unit
        }
    }

    private fun showHeader() {
        eventsFacade.dispatchNavigationEvent(prebookDetail.toDetailOpenedEvent())
    }

    private fun showActivationError() {
        // This extra is optional. When it is absent or of another type, result is null and no
        // error is shown.
        val key = ScreenArgumentKey.EXPRESS_ENTRY_ACTIVATION_ERROR_RESULT.key
        val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(key, ExpressEntryActivationErrorResult::class.java)
        } else {
            intent.getSerializableExtra(key) as? ExpressEntryActivationErrorResult
        }
        result?.let { error ->
            showError(error.message)
        }
    }

    private fun openPrebookRequest() {
        // Passes the booking's current plate id and the toolbar type. The chosen vehicle comes
        // back through activityLauncher.
        navigator().navigateForResult(
            this,
            VehicleRoutes.VehicleAddArgs(
                prebookDetail.vehicle.plate.id,
                TopBarState.typeOf(getToolbarConfig())
            ), activityLauncher
        )
    }

    private fun openDirections() {
        val park: SimpleParkViewModel? = prebookDetail.park
        // A booking without a park has no location to show, so the tap is ignored.
        if (park != null) {
            navigator.openInMaps(this, park.name, LatLng(park.coordinates.lat, park.coordinates.lng))
        }
    }

    private fun showHelp() {
        // The help icon opens the FAQ for the prebook detail path and carries over the current
        // toolbar type.
        navigator().navigate(
            this,
            ActivityRoutes.FaqRoute(
                ScreenPath.PREBOOK_DETAIL,
                TopBarState.typeOf(getToolbarConfig())
            )
        )
    }
}
