/*
 * Shows the detail of a multipass: remaining uses with a colored status badge, the parking
 * location with a directions button, and the vehicle with an optional express-entry row. onCreate
 * reads a serialized MultipassDetailModel from the intent and binds each section from it. When the
 * location has no address, the presenter is asked to load one and reports back through showAddress
 * or hideAddress. Click subscriptions go into a container that must exist before binding and is
 * disposed in onDestroy.
 */
package com.solvezo.empark.presentation.multipass.detail

import android.os.Bundle
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.multipass.models.MultipassType
import javax.inject.Inject
import unnamed.ActivationErrorResult
import unnamed.ActivityMultipassDetailBinding
import unnamed.TransitionType
import unnamed.BaseActivity
import io.reactivex.disposables.CompositeDisposable
import unnamed.ErrorToast
import unnamed.FaqContext
import unnamed.ScreenArgumentKey
import unnamed.MapDestination
import unnamed.MultipassDetailModel
import unnamed.MultipassDetailPresenter
import unnamed.MultipassDetailView
import unnamed.MultipassVehicle
import unnamed.NavigationMode
import unnamed.ParkingLocation
import unnamed.SupportDestination
import unnamed.ToolbarButton
import unnamed.TopBarState
import unnamed.disposeSafely
import unnamed.resolveColorAttr
import unnamed.throttleClicks

class MultipassDetailActivity : BaseActivity(),
    MultipassDetailView {

    private lateinit var binding: ActivityMultipassDetailBinding

    @Inject
    lateinit var presenter: MultipassDetailPresenter

    private var disposables: CompositeDisposable? = null

    /**
     * The title is a lambda, so the string is resolved only when the toolbar asks for it;
     * storeToolbarConfig can replace the whole state later.
     */
    private var toolbarConfig: TopBarState? = TopBarState().copy(
        title = { this.stringProvider().getString(R.string.vc_title_consumable_usage_detail) },
        leftButton = ToolbarButton(R.drawable.ic_regular_basic_close, ::onBackPressed),
        rightButton = ToolbarButton(R.drawable.ic_regular_settings_faqs, ::openFaqs),
    )

    private fun openDirections(parkingLocation: ParkingLocation) {
        // The toolbar type of the current config is passed along, so the directions screen gets a
        // matching top bar.
        val slotLocation = parkingLocation.position().toEOSCoordinate()
        this.navigator()
            .navigate(this, MapDestination.Directions(slotLocation, TopBarState.typeOf(this.provideToolbarConfig())), NavigationMode.PUSH)
    }

    private fun openFaqs() {
        this.navigator()
            .navigate(this, SupportDestination.Faqs(FaqContext.CONSUMABLE_USAGE_DETAIL, TopBarState.typeOf(this.provideToolbarConfig())), NavigationMode.PUSH)
    }

    override fun createContentView(): View {
        this.binding = ActivityMultipassDetailBinding.inflate(layoutInflater)
        return this.binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Paired with MODAL_EXIT in onBackPressed.
        navigator().track(this, TransitionType.MODAL_ENTER)

        // Injection must come before attachView; otherwise the lateinit presenter throws when it
        // is read.
        TelparkApplication.appComponent().inject(this)
        this.presenter.attachView(this)
        // Created before loadDetailModel because bindParkingLocation adds the directions click to
        // it; if it were still null, that subscription would not be tracked.
        this.disposables = CompositeDisposable()
        this.loadDetailModel()
        this.showActivationError()
    }

    override fun onDestroy() {
        disposables.disposeSafely()
        disposables = null

        this.presenter.onDestroy()

        super.onDestroy()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        this.navigator().track(this, TransitionType.MODAL_EXIT)
    }

    override fun provideToolbarConfig(): TopBarState? {
        return this.toolbarConfig
    }

    override fun storeToolbarConfig(config: TopBarState?) {
        this.toolbarConfig = config
    }

    private fun loadDetailModel() {
        // A hard cast: the screen requires this extra, and missing extras or a missing key make
        // the cast fail.
        val model = this.intent.extras?.getSerializable(ScreenArgumentKey.MULTIPASS_DETAIL.key) as MultipassDetailModel

        this.bindUsage(model)
        this.bindParkingLocation(model.parkingLocation())
        this.bindVehicleCard(model.vehicle())
    }

    /**
     * Only consumable passes show a count. remainingUsages is text, so "3" gives the plural label
     * for 3 and an available badge, "0" gives an unavailable badge, and text that does not parse
     * calls showGenericError. The let block ends with a Unit, so the elvis branch runs only when
     * parsing fails. Other types leave the layout untouched.
     */
    private fun bindUsage(model: MultipassDetailModel) = when (model.type) {
        MultipassType.CONSUMABLE_USES -> model.remainingUsages().toIntOrNull()?.let { remainingUsages ->
            this.binding.usageCountLabel.text = this.stringProvider()
                .getQuantityString(R.plurals.consumable_usages_count_label, remainingUsages, remainingUsages)
            this.updateAvailabilityStatus(remainingUsages > 0)
        } ?: this.showGenericError()
        else -> {
        }
    }

    private fun updateAvailabilityStatus(available: Boolean) {
        val text: String
        @ColorInt val textColor: Int
        @ColorInt val backgroundColor: Int

        // Any count above zero uses the positive theme colors; zero or less uses the critical
        // ones.
        if (available) {
            text = this.getString(R.string.consumable_usage_status_available_label)
            textColor = this.resolveColorAttr(R.attr.cellStatusPositiveTextColor)
            backgroundColor = this.resolveColorAttr(R.attr.cellStatusPositiveBackgroundColor)
        } else {
            text = this.getString(R.string.consumable_usage_status_unavailable_label)
            textColor = this.resolveColorAttr(R.attr.cellStatusCriticalTextColor)
            backgroundColor = this.resolveColorAttr(R.attr.cellStatusCriticalBackgroundColor)
        }

        this.binding.statusBadge.statusLabel.also { textView ->
            textView.text = text
            textView.setTextColor(textColor)

            // The colors are applied to the existing background drawable, not to a new one.
            textView.background.setTint(backgroundColor)
        }
    }

    /**
     * The subtitle takes whatever address the model has, even if it is empty, until the
     * presenter's callback shows or hides it.
     */
    private fun bindParkingLocation(parkingLocation: ParkingLocation) {
        this.binding.parkingLocationCell.also { cell ->
            cell.icon.setImageResource(R.drawable.ic_regular_location_park)

            cell.content.also { cellDetail ->
                cellDetail.title.text = parkingLocation.name
                cellDetail.subtitle.text = parkingLocation.address()
                cellDetail.expressEntryRow.isVisible = false
            }

            cell.actionButton.also { button ->
                button.isVisible = true
                button.text = this.getString(R.string.product_details_position_directions_button)
                val directionsClick = button.throttleClicks(onClick = {
                    this.openDirections(parkingLocation)
                })
                this.disposables?.add(directionsClick)
            }

            cell.divider.isVisible = true
        }

        val address = parkingLocation.address()

        if (address.isNullOrEmpty()) {
            // The lookup uses centerManagedId, and its result arrives asynchronously through
            // showAddress or hideAddress.
            this.presenter.loadAddress(parkingLocation.centerManagedId)
        }
    }

    /**
     * Unlike the location cell, this cell hides its action button and divider and shows the
     * express-entry row only for vehicles that have express entry.
     */
    private fun bindVehicleCard(vehicleCard: MultipassVehicle) {
        this.binding.vehicleCell.also { cell ->
            cell.icon.setImageResource(R.drawable.ic_small_settings_vehicle)

            cell.content.also { cellDetail ->
                cellDetail.title.text = vehicleCard.plate.id

                if (vehicleCard.description.isNullOrBlank()) {
                    cellDetail.subtitle.isGone = true
                } else {
                    cellDetail.subtitle.text = vehicleCard.description
                }

                cellDetail.expressEntryRow.also { expressEntryCell ->
                    if (vehicleCard.hasExpressEntry()) {
                        cellDetail.expressEntryIcon.setImageResource(R.drawable.ic_express_entry_pressed)
                        cellDetail.expressEntryLabel.text = this.getString(R.string.offstreet_express_entry_cell_title)
                        expressEntryCell.isVisible = true
                    } else {
                        expressEntryCell.isGone = true
                    }
                }

            }

            cell.actionButton.isGone = true
            cell.divider.isGone = true
        }
    }

    private fun showActivationError() {
        // The cast is safe here, so an absent extra or one of another type simply shows no toast.
        val error = this.intent.getSerializableExtra(ScreenArgumentKey.EXPRESS_ENTRY_ACTIVATION_ERROR_RESULT.key) as? ActivationErrorResult
        if (error != null) {
            ErrorToast.make(this.contentRoot(), error.errorMessage()).show()
        }
    }

    override fun showAddress(address: String) {
        this.binding.parkingLocationCell.content.also { detailView ->
            detailView.subtitle.isVisible = true
            detailView.subtitle.text = address
        }
    }

    override fun hideAddress() {
        this.binding.parkingLocationCell.content.subtitle.isGone = true
    }
}
