/*
 * Displays the detail of one parking consumable usage, which comes as a serialized extra on the
 * launching intent. onCreate injects dependencies, attaches the presenter, creates the disposable
 * container and then binds the status, location and vehicle sections from that extra. A null extra
 * takes the generic error path instead. When the extra has no address, the presenter is asked to
 * load the usage by id, and showAddress overwrites only the location subtitle. The directions
 * link's click subscription lives in disposables, which onDestroy disposes and nulls before
 * calling presenter.onDestroy and the superclass.
 */
package com.solvezo.empark.presentation.parking.consumables.detail

import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.models.EOSCoordinate
import javax.inject.Inject
import unnamed.ActivationError
import unnamed.ActivityParkingConsumableUsageDetailBinding
import unnamed.AnalyticsPage
import unnamed.BaseActivity
import io.reactivex.disposables.CompositeDisposable
import unnamed.ErrorDialogs
import unnamed.ScreenArgumentKey
import unnamed.LocationDestination
import unnamed.NavigationDestination
import unnamed.NavigationMode
import unnamed.ParkingConsumableDetail
import unnamed.ParkingConsumableDetailWithUsages
import unnamed.ParkingConsumableUsageDetailPresenter
import unnamed.ParkingConsumableUsageDetailView
import unnamed.ScreenTracker
import unnamed.ThemeUtils
import unnamed.TopBarState
import unnamed.ToolbarIconButton
import unnamed.Vehicle
import unnamed.disposeAll
import unnamed.setOnClickListenerThrottled

class ParkingConsumableUsageDetailActivity : BaseActivity(), ParkingConsumableUsageDetailView {
    @Inject lateinit var presenter: ParkingConsumableUsageDetailPresenter

    private lateinit var binding: ActivityParkingConsumableUsageDetailBinding
    private var disposables: CompositeDisposable? = null
    /**
     * Starts as a toolbar with close and FAQ buttons, and setToolbarConfig can replace it or null
     * it. The directions and FAQ navigations both read its value through TopBarState.typeOf at
     * click time, not at bind time.
     */
    private var toolbarConfig: TopBarState? = TopBarState(
        title = { stringProvider.getString(R.string.vc_title_consumable_usage_detail) },
        startButton = ToolbarIconButton(
            iconRes = R.drawable.ic_regular_basic_close,
            onClickListener = ::onBackPressed,
        ),
        endButton = ToolbarIconButton(
            iconRes = R.drawable.ic_regular_settings_faqs,
            onClickListener = ::openFaqs,
        ),
    )

    override fun getToolbarConfig(): TopBarState? = toolbarConfig
    override fun setToolbarConfig(toolbarConfig: TopBarState?) {
        this.toolbarConfig = toolbarConfig
    }

    override fun createContentView(): View {
        binding = ActivityParkingConsumableUsageDetailBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * A null detail skips all section binding and shows the generic error, so the sections keep
     * their layout defaults.
     */
    private fun bindUsage(detail: ParkingConsumableDetail?) {
        if (detail == null) {
            return showGenericError()
        }

        bindStatus(detail)
        bindLocation(detail.title, detail.address, detail.coordinate)
        bindVehicle(detail.vehicle)
    }

    private fun bindStatus(detail: ParkingConsumableDetail) {
        val textColor: Int
        val backgroundColor: Int
        val text: String

        // The status depends only on usageCount. For example, 3 gives the available label with
        // positive colours, while 0 or a negative count gives the unavailable label with critical
        // colours.
        if (detail.usageCount > 0) {
            text = getString(R.string.consumable_usage_status_available_label)
            textColor = ThemeUtils.getThemeColor(this, R.attr.cellStatusPositiveTextColor)
            backgroundColor = ThemeUtils.getThemeColor(this, R.attr.cellStatusPositiveBackgroundColor)
        } else {
            text = getString(R.string.consumable_usage_status_unavailable_label)
            textColor = ThemeUtils.getThemeColor(this, R.attr.cellStatusCriticalTextColor)
            backgroundColor = ThemeUtils.getThemeColor(this, R.attr.cellStatusCriticalBackgroundColor)
        }

        // Only the ParkingConsumableDetailWithUsages subtype fills the count label; for other
        // details it keeps its layout text. The count is passed twice: once to choose the plural
        // form and once as the format argument.
        if (detail is ParkingConsumableDetailWithUsages) {
            binding.usageCount.text = resources.getQuantityString(
                R.plurals.consumable_usages_count_label,
                detail.usageCount,
                detail.usageCount,
            )
        }

        binding.statusSection.status.apply {
            this.text = text
            setTextColor(textColor)
            background.setTint(backgroundColor)
        }
    }

    /**
     * The coordinate is captured by the click lambda, so the directions target is fixed when the
     * section is bound. The origin is read from toolbarConfig when the link is clicked.
     */
    private fun bindLocation(title: String, address: String, eosCoordinate: EOSCoordinate) {
        binding.locationSection.apply {
            icon.setImageResource(R.drawable.ic_regular_location_park)
            cell.title.text = title
            cell.subtitle.text = address
            cell.expressDivider.visibility = View.GONE
            link.visibility = View.VISIBLE
            link.text = getString(R.string.product_details_position_directions_button)

            val directionsStream = link.setOnClickListenerThrottled {
                analytics.navigate(
                    screen = this@ParkingConsumableUsageDetailActivity,
                    destination = LocationDestination.Directions(
                        destination = eosCoordinate,
                        origin = TopBarState.typeOf(toolbarConfig)
                    ),
                    mode = NavigationMode.PUSH,
                )
            }

            // This relies on onCreate creating disposables before bindUsage runs. If it were null,
            // the safe call would drop the subscription and onDestroy would never dispose it.
            disposables?.add(directionsStream)
            container.visibility = View.VISIBLE
        }
    }

    override fun showAddress(address: String) {
        binding.locationSection.cell.subtitle.text = address
    }

    /**
     * A null description becomes empty text rather than a hidden subtitle. The link and container
     * are hidden, so this section offers no action, unlike the location section.
     */
    private fun bindVehicle(vehicle: Vehicle) {
        binding.vehicleSection.apply {
            icon.setImageResource(R.drawable.ic_small_settings_vehicle)

            cell.apply {
                title.text = vehicle.plate.id
                subtitle.text = vehicle.description.orEmpty()
                if (vehicle.isExpressEntry()) {
                    expressIcon.setImageResource(R.drawable.ic_express_entry_pressed)
                    expressLabel.text = getString(R.string.offstreet_express_entry_cell_title)
                    expressDivider.visibility = View.VISIBLE
                } else {
                    expressDivider.visibility = View.GONE
                }
            }

            link.visibility = View.GONE
            container.visibility = View.GONE
        }
    }

    private fun openFaqs() {
        analytics.navigate(
            screen = this,
            destination = NavigationDestination.Screen(
                analyticsPage = AnalyticsPage.CONSUMABLE_USAGE_DETAIL,
                toolbarConfig = TopBarState.typeOf(toolbarConfig),
            ),
            mode = NavigationMode.PUSH
        )
    }

    /**
     * Returns without a dialog when the extra is absent or is not an ActivationError, because the
     * safe cast yields null.
     */
    private fun showActivationError() {
        val error = intent
            .getSerializableExtra(ScreenArgumentKey.EXPRESS_ENTRY_ACTIVATION_ERROR_RESULT.key) as? ActivationError
            ?: return
        ErrorDialogs.create(
            dialogContext,
            error.message,
        ).show()
    }

    /**
     * The toolbar close button is routed here as well, so closing by either path stops screen
     * tracking after the superclass handles back.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        ScreenTracker.stop(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TelparkApplication.appComponent().inject(this)
        presenter.attachView(this)
        // Must be created before bindUsage, because bindLocation adds its click subscription to
        // it.
        disposables = CompositeDisposable()

        // A missing extra casts to null and becomes the generic error, but a value of another type
        // makes the cast throw.
        val consumableUsage = intent.extras
            ?.getSerializable(ScreenArgumentKey.PARKING_CONSUMABLE_DETAIL.key) as ParkingConsumableDetail?
        bindUsage(consumableUsage)

        ScreenTracker.start(this)
        showActivationError()

        // The address is loaded separately when the extra does not carry it
        if (consumableUsage != null && consumableUsage.address.isNullOrEmpty()) {
            // A detail without an id triggers no load, so its address subtitle stays empty.
            consumableUsage.id?.let { presenter.loadUsageDetail(it) }
        }
    }

    override fun onDestroy() {
        disposables.disposeAll()
        // Nulling it means any later safe-call adds are skipped instead of reaching a disposed
        // container.
        disposables = null
        presenter.onDestroy()
        super.onDestroy()
    }
}
