package com.solvezo.empark.presentation.prebooks.detail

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
import unnamed.PrebookDetailViewModel
import unnamed.ChargerDto
import unnamed.DetailObserver
import unnamed.DetailRow
import unnamed.EdgeSide
import unnamed.FaqRoute
import unnamed.FaqSource
import unnamed.MapMarkerListener
import unnamed.PrebookDetailBinding
import unnamed.PrebookDetailPresenter
import unnamed.PrebookDetailVso
import unnamed.ReturningVehicle
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.VehicleRoutes
import unnamed.applyPaddingInsets
import unnamed.registerForResult
import unnamed.toBookingDetail
import unnamed.toDetailInfo
import unnamed.toDomain
import unnamed.toLatLng
import unnamed.toSummary

class PrebooksDetailActivity : BaseActivity(), DetailObserver {
    @Inject
    lateinit var presenter: PrebookDetailPresenter

    @Inject
    lateinit var navigator: MapMarkerListener

    private lateinit var binding: PrebookDetailBinding
    private lateinit var prebookDetail: PrebookDetailViewModel
    /**
     * The title is a lambda, so the string is looked up when the bar reads it rather than while
     * the activity is being constructed.
     */
    private var toolbarConfig: TopBarState? = TopBarState().update(
        titleText = { contextResolver().getString(R.string.offstreet_active_booking_detail_title) },
        rightIcon = AppBarControl(R.drawable.ic_close_s, { onExit() }),
        rightImage = AppBarControl(R.drawable.ic_help_s, { showHelp() })
    )

    /**
     * A null result, or one without a ReturningVehicle under that key, leaves the booking
     * unchanged. prebookDetail is set in onCreate, before any launch from this screen can return.
     */
    private var activityLauncher = registerForResult { result ->
        if (result != null) {
            val key = ScreenArgumentKey.VEHICLES_RETURNING_VEHICLE.key
            // The typed getSerializableExtra overload only exists from API 33 on
            val vehicle = if (Build.VERSION.SDK_INT >= 33) {
                result.getSerializableExtra(key, ReturningVehicle::class.java)
            } else {
                result.getSerializableExtra(key) as? ReturningVehicle
            }
            vehicle?.let { presenter.onVehicleSelected(prebookDetail, it.toDomain()) }
        }
    }

    override fun setToolbarConfig(config: TopBarState?) {
        toolbarConfig = config
    }

    override fun getToolbarConfig() = toolbarConfig

    override fun onDetail(detail: PrebookDetailViewModel) {
        binding.detailList.setItems(detail.toDetailInfo(contextResolver())) { config, _ ->
            onConfigAction(config)
        }
        binding.headerView.setup(detail.headerInfo)
    }

    override fun createContentView(): View {
        binding = PrebookDetailBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun applyScrollInsets() {
        binding.scrollView.applyPaddingInsets(EdgeSide.BOTTOM)
    }

    override fun onExit() {
        super.onExit()
        navigationHelper().applyTransition(this, TransitionType.MODAL_EXIT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navigationHelper().applyTransition(this, TransitionType.MODAL_ENTER)

        // Injection must come before attach: presenter is lateinit and throws if read earlier.
        TelparkApplication.component().inject(this)
        presenter.attach(this)

        val key = ScreenArgumentKey.PREBOOK_DETAIL.key
        val detailVso = if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra(key, PrebookDetailVso::class.java)
        } else {
            intent.getSerializableExtra(key) as? PrebookDetailVso
        }
        // The PREBOOK_DETAIL extra is required; if it is missing or of another type, this throws
        // and the screen never shows.
        prebookDetail = detailVso!!.toBookingDetail()

        // Runs after prebookDetail is set, since the screen event and later row taps read it.
        onDetail(prebookDetail)
        showActivationError()
        showHeader()
    }

    /**
     * Only park and vehicle rows react to taps; every other row is ignored.
     */
    private fun onConfigAction(config: DetailRow) {
        when (config) {
            is DetailRow.ParkItem.StandardParkItem, is DetailRow.ParkItem.CompactParkItem -> openDirections()
            is DetailRow.VehicleItem.StandardVehicleItem, is DetailRow.VehicleItem.CompactVehicleItem -> openPrebookRequest()
            else -> Unit
        }
    }

    private fun showHeader() {
        eventsFacade().dispatchScreenEvent(prebookDetail.toSummary())
    }

    private fun showActivationError() {
        val key = ScreenArgumentKey.EXPRESS_ENTRY_ACTIVATION_ERROR_RESULT.key
        val result = if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra(key, ExpressEntryActivationErrorResult::class.java)
        } else {
            intent.getSerializableExtra(key) as? ExpressEntryActivationErrorResult
        }
        result?.let { error ->
            showErrorMessage(error.message)
        }
    }

    /**
     * Starts the vehicle flow with the current plate; the chosen vehicle comes back through
     * activityLauncher.
     */
    private fun openPrebookRequest() {
        navigationHelper().navigate(
            this,
            VehicleRoutes.VehicleAddArgs(
                prebookDetail.vehicle.plate.number,
                TopBarState.typeOf(getToolbarConfig())
            ), activityLauncher
        )
    }

    private fun openDirections() {
        val park: ChargerDto? = prebookDetail.park
        // Bookings without a park have nothing to route to, so the tap does nothing.
        if (park != null) {
            navigator.openDirections(this, park.name, park.coordinates.toLatLng())
        }
    }

    private fun showHelp() {
        navigationHelper().openRoute(
            this,
            FaqRoute.Faq(
                FaqSource.PREBOOK_DETAIL,
                TopBarState.typeOf(getToolbarConfig())
            )
        )
    }
}
