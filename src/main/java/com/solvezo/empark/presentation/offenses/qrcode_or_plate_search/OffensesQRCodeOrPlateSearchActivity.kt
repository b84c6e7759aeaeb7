/*
 * Lets the user look up offenses either by scanning a QR code or by choosing a vehicle plate,
 * depending on camera permission. onCreate reads the OffenseExploreRequest from the intent and
 * then asks for camera permission. The permission result sets the banner and decides whether the
 * scan button is shown. Both results wire the vehicle search button. Scanning hands the request to
 * the QR scanner route, and vehicle search fills its plate and opens the offense list. Any
 * PlaceholderView event on the bus finishes the screen.
 */
package com.solvezo.empark.presentation.offenses.qrcode_or_plate_search

import android.os.Build
import io.reactivex.disposables.CompositeDisposable
import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.offenses.models.OffenseExploreRequest
import com.solvezo.empark.presentation.design_system.banner.BannerComponent
import javax.inject.Inject
import unnamed.AppBarControl
import unnamed.BaseActivity
import unnamed.BoundKind
import unnamed.RxEventBus
import unnamed.FaqOpenedEvent
import unnamed.ActivityRoutes
import unnamed.LocationPermissionRequester
import unnamed.OffenseRoute
import unnamed.OffensesQrCodeOrPlateSearchBinding
import com.solvezo.empark.data.enums.OpenedThroughType
import unnamed.PermissionGroup
import unnamed.PermissionHelper
import unnamed.PlaceholderView
import unnamed.ScreenArgumentKey
import unnamed.ScreenPath
import unnamed.TopBarState
import com.solvezo.empark.data.api.offenses.models.OffensePaymentType
import unnamed.TransitionType
import unnamed.VehicleRoutes
import unnamed.applyPaddingInsets
import unnamed.disposeSafely
import unnamed.bindClick

class OffensesQRCodeOrPlateSearchActivity : BaseActivity() {
    @Inject lateinit var rxBus: RxEventBus

    private lateinit var binding: OffensesQrCodeOrPlateSearchBinding

    /**
     * The title is a lambda, so stringProvider is called only when the toolbar reads it, not
     * during field initialization before onCreate. The help icon opens the FAQ for the offenses
     * detail path.
     */
    private var toolbar: TopBarState? =
        TopBarState().update(
            title = { stringProvider().getString(R.string.vc_title_offenses_qrcode_or_plate) },
            firstControl =
                AppBarControl(
                    icon = R.drawable.ic_help_s,
                    action = { navigateToOffensesDetail() },
                ),
        )

    /**
     * Created in onCreate and disposed and nulled in onDestroy. The scan button's click binding
     * lives here, so it is only bound while this is non-null.
     */
    private var disposables: CompositeDisposable? = null
    /**
     * Stays null if the extra is missing or has another type, and then both navigation actions do
     * nothing on tap.
     */
    private var offenseExploreRequest: OffenseExploreRequest? = null

    /**
     * On grant, the scan button is shown under an info banner. On denial, it is hidden under a
     * warning banner. In both cases vehicle search stays wired.
     */
    private val cameraPermission: LocationPermissionRequester =
        LocationPermissionRequester(
            this,
            PermissionGroup.CAMERA,
            onPermissionGranted = { showQrCodeAvailable() },
            onPermissionDenied = { showQrCodeNotAvailable() },
        )

    override fun createContentView(): View {
        binding = OffensesQrCodeOrPlateSearchBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getToolbarConfig(): TopBarState? = toolbar

    override fun setToolbarConfig(toolbar: TopBarState?) {
        this.toolbar = toolbar
    }

    override fun applyInsets() {
        binding.scrollView.applyPaddingInsets(BoundKind.BOTTOM)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TelparkApplication.appComponent().inject(this)
        navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)
        subscribeToFinishEvents()
        disposables = CompositeDisposable()
        val key = ScreenArgumentKey.OFFENSES_EXPLORE_REQUEST.key
        offenseExploreRequest =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(key, OffenseExploreRequest::class.java)
            } else {
                intent.getSerializableExtra(key) as? OffenseExploreRequest
            }
        checkCameraPermission()
    }

    override fun onActivityExit() {
        super.onActivityExit()
        navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    override fun onDestroy() {
        rxBus.onDestroy()
        // Nulling after disposal makes any later showQrCodeAvailable call skip bindClick.
        disposables.disposeSafely()
        disposables = null
        super.onDestroy()
    }

    private fun navigateToOffensesDetail() {
        // Records the FAQ opening as a navigation event before navigating.
        eventsFacade.dispatchNavigationEvent(FaqOpenedEvent(), OpenedThroughType.NONE)
        navigator().navigate(this, ActivityRoutes.FaqRoute(ScreenPath.OFFENSES_DETAIL))
    }

    private fun navigateToExploreRequest() {
        offenseExploreRequest?.let {
            navigator().navigate(this, OffenseRoute.QrCodeScannerRoute(it))
        }
    }

    private fun navigateToVehicleSearch() {
        // The list route is built lazily. The vehicle setup flow calls destinationProvider with
        // the chosen vehicle, and its plate is written into this same request, which the list
        // route then receives. The second argument is ignored.
        offenseExploreRequest?.let { exploreRequest ->
            navigator().navigate(
                this,
                VehicleRoutes.VehicleSetupArgs(
                    destinationProvider = { vehicle, _ ->
                        exploreRequest.plate = vehicle.plate
                        OffenseRoute.ListRoute(exploreRequest, OffensePaymentType.BY_QRCODE_OR_PLATE)
                    },
                ),
            )
        }
    }

    private fun checkCameraPermission() {
        PermissionHelper.requestPermission(this, cameraPermission)
    }

    private fun showQrCodeAvailable() {
        binding.vehicleSearch.setOnClickListener { navigateToVehicleSearch() }
        binding.banner.setup(
            BannerComponent.SetupConfig(
                BannerComponent.Severity.INFO,
                stringProvider().getString(R.string.offenses_qr_code_available_message),
            ),
        )
        binding.scanButton.visibility = View.VISIBLE
        // Skipped once onDestroy has nulled disposables, so the click is never bound to a disposed
        // container.
        disposables?.let {
            it.bindClick(binding.scanButton) { navigateToExploreRequest() }
        }
    }

    private fun showQrCodeNotAvailable() {
        binding.vehicleSearch.setOnClickListener { navigateToVehicleSearch() }
        binding.banner.setup(
            BannerComponent.SetupConfig(
                BannerComponent.Severity.WARNING,
                stringProvider().getString(R.string.offenses_qr_code_not_available_message),
            ),
        )
        binding.scanButton.visibility = View.GONE
    }

    fun subscribeToFinishEvents() {
        // An event of type PlaceholderView posted on the bus finishes this activity. onDestroy
        // calls rxBus.onDestroy before super.onDestroy.
        rxBus.subscribe(PlaceholderView::class.java) {
            finish()
        }
    }
}
