/*
 * Shows the ending date and total for using a parking consumable before the user confirms.
 * onCreate reads the request model from the intent before binding views, because every bind step
 * reads it, and then starts presenter.loadUsage. The confirm button starts disabled and changes
 * only through setConfirmEnabled. View callbacks fill in the date, total and banner message, and a
 * received promise token is written into the same request model that confirmation later hands to
 * analytics. Section links open the map or vehicle screens and then go back, and a FinishEvent
 * from the EventBus can also finish this screen.
 */
package com.solvezo.empark.presentation.parking.consumables.duration

import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.enums.OpenedThroughType
import javax.inject.Inject
import unnamed.ActivityParkingConsumableUsageDurationBinding
import unnamed.TransitionType
import unnamed.BannerHelper
import unnamed.BaseActivity
import unnamed.BookingScreen
import io.reactivex.disposables.CompositeDisposable
import unnamed.ConfirmationScreen
import unnamed.ConsumableReturnedEvent
import unnamed.EventBus
import unnamed.FinishEvent
import unnamed.NavigationMode
import unnamed.ParkListUtil
import unnamed.ParkingConsumableUsageDurationPresenter
import unnamed.ParkingConsumableUsageDurationView
import unnamed.ParkingConsumableUsageRequestModel
import unnamed.ProductConfirmation
import unnamed.Subscribe
import unnamed.TopBarState
import unnamed.ScreenArgumentKey
import unnamed.addThrottledClick
import unnamed.disposeAll

class ParkingConsumableUsageDurationActivity : BaseActivity(), ParkingConsumableUsageDurationView {
    @Inject lateinit var presenter: ParkingConsumableUsageDurationPresenter

    private lateinit var binding: ActivityParkingConsumableUsageDurationBinding
    /**
     * Reading this before readRequestModel runs throws, so readRequestModel must stay ahead of
     * setupViews and loadUsage in onCreate.
     */
    private lateinit var consumableRequestModel: ParkingConsumableUsageRequestModel
    private var disposables: CompositeDisposable? = null
    private var toolbarConfig: TopBarState? = TopBarState(
        title = { stringProvider.getString(R.string.consumable_usage_duration_title_label) },
    )

    override fun getToolbarConfig(): TopBarState? = toolbarConfig
    override fun setToolbarConfig(toolbarConfig: TopBarState?) {
        this.toolbarConfig = toolbarConfig
    }

    override fun createContentView(): View {
        binding = ActivityParkingConsumableUsageDurationBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun showEndingDate(endingDate: String) {
        binding.endingDate.text = endingDate
    }

    override fun showTotal(total: String) {
        binding.total.text = total
    }

    /**
     * Mutates the shared request model, so a token that arrives before the user confirms is
     * carried into ProductConfirmation.Destination.
     */
    override fun onPromiseTokenReceived(promiseToken: String) =
        consumableRequestModel.updatePromiseToken(promiseToken)

    override fun setConfirmEnabled(enabled: Boolean) {
        binding.confirmButton.isEnabled = enabled
    }

    private fun setupViews() {
        bindUsageSection()
        bindVehicleSection()
        bindConfirmButton()
    }

    /**
     * The confirmation screen is opened with empty params; the request model is passed only to the
     * analytics destination here.
     */
    private fun proceedToConfirmation() {
        navigator.openScreenWithParams(ConfirmationScreen.ParkingConsumableProductConfirmation, true, ParkListUtil.emptyParams())
        analytics.navigate(
            this,
            ProductConfirmation.Destination(consumableRequestModel),
            NavigationMode.PUSH
        )
    }

    /**
     * The returned event is posted before the map screen opens. onBackPressed then closes this
     * screen and also logs the exit transition.
     */
    private fun returnToMap() {
        EventBus.post(ConsumableReturnedEvent())
        navigator.openScreen(BookingScreen.ParkingConsumableReturnToMap, OpenedThroughType.NONE)
        onBackPressed()
    }

    private fun returnToVehicles() {
        navigator.openScreen(BookingScreen.ParkingConsumableReturnToVehicles, OpenedThroughType.NONE)
        onBackPressed()
    }

    /**
     * A null event, or one whose shouldFinish is not true, leaves the screen open. Events arrive
     * only between register in onCreate and unregister in onDestroy.
     */
    @Subscribe
    fun destroyOnEvent(event: FinishEvent?) {
        if (event?.shouldFinish() == true) {
            finish()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        analytics.logEvent(this, TransitionType.ACTIVITY_EXIT)
    }

    /**
     * The format string gets usageCount as its only argument.
     */
    private fun bindUsageSection() = binding.usageSection.apply {
        cell.title.text = String.format(
            stringProvider.getString(R.string.consumable_usage_drawer_item_usage_text),
            consumableRequestModel.usage.usageCount,
        )
        cell.subtitle.text = consumableRequestModel.product.name
        cell.expressDivider.visibility = View.GONE

        content.visibility = View.VISIBLE
        icon.setImageResource(R.drawable.ic_regular_payment_promo)
        disposables?.addThrottledClick(link) { returnToMap() }
    }

    private fun bindConfirmButton() {
        // The click handler is registered even while the button is disabled, so confirming waits
        // for setConfirmEnabled(true).
        setConfirmEnabled(false)
        disposables?.addThrottledClick(binding.confirmButton) { proceedToConfirmation() }
    }

    private fun bindVehicleSection() = binding.vehicleSection.apply {
        val vehicle = consumableRequestModel.vehicle

        // A null vehicle leaves the title text null, hides the express badge and, through the
        // isNullOrEmpty check, hides the subtitle as well.
        cell.title.text = vehicle?.plate?.id
        icon.setImageResource(R.drawable.ic_vehicle)
        if (vehicle?.isExpressEntry() == true) {
            cell.expressDivider.visibility = View.VISIBLE
            cell.expressLabel.text = getString(R.string.offstreet_express_entry_cell_title)
            cell.expressIcon.setImageResource(R.drawable.ic_vehicle_pressed)
        } else {
            cell.expressDivider.visibility = View.GONE
        }
        if (!vehicle?.description.isNullOrEmpty()) {
            cell.subtitle.visibility = View.VISIBLE
            cell.subtitle.text = vehicle?.description
        } else {
            cell.subtitle.visibility = View.GONE
        }

        container.visibility = View.VISIBLE
        disposables?.addThrottledClick(link) { returnToVehicles() }
    }

    override fun showMessage(message: String) {
        // Hides the error placeholder so that only the banner shows the message.
        binding.errorPlaceholder.visibility = View.GONE
        binding.banner.apply {
            BannerHelper.bind(this, message)
            root.visibility = View.VISIBLE
        }
    }

    private fun readRequestModel() {
        // A missing extra fails this non-null cast and throws, unlike the nullable cast used on
        // the detail screen.
        consumableRequestModel =
            intent.getSerializableExtra(ScreenArgumentKey.PARKING_CONSUMABLE_SETUP_MODEL.key)
                    as ParkingConsumableUsageRequestModel
    }

    private fun loadUsage() {
        presenter.loadUsage(consumableRequestModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TelparkApplication.appComponent().inject(this)
        presenter.attachView(this)
        EventBus.register(this)
        setupToolbar()
        analytics.logEvent(this, TransitionType.ACTIVITY_ENTER)
        // Must be created before setupViews, because all three bind steps add throttled click
        // subscriptions to it.
        disposables = CompositeDisposable()
        readRequestModel()
        setupViews()
        loadUsage()
    }

    override fun onDestroy() {
        // Pairs with register in onCreate so the bus stops delivering FinishEvents to a destroyed
        // activity.
        EventBus.unregister(this)
        disposables?.disposeAll()
        disposables = null
        presenter.onDestroy()
        super.onDestroy()
    }
}
