/*
 * Shows the detail screen for one prebook taken from the launching intent: its status label, start
 * and end time, location with a directions link, vehicle with an optional change link, paid amount
 * and an optional message. onCreate creates the disposable container, injects and attaches the
 * presenter, reads the extras and then binds every section once. The presenter later reports back
 * through updatePrebook, showVehicle and showPositionInfo. Click subscriptions from throttleClicks
 * are gathered in disposables and disposed in onDestroy, and a vehicle picked on the selection
 * screen returns through launcher to the presenter.
 */
package com.solvezo.empark.presentation.prebooks.detail

import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.prebooks.models.PrebookStatus
import com.solvezo.empark.data.models.EOSBasePositionInfoData
import com.solvezo.empark.data.models.EOSMunicipalContextData
import com.solvezo.empark.presentation.shared.model.ExpressEntryActivationErrorResult
import javax.inject.Inject
import unnamed.ActivityPrebookDetailBinding
import unnamed.ActivityTransitions
import unnamed.AlertBanner
import unnamed.BaseActivity
import io.reactivex.disposables.CompositeDisposable
import unnamed.HelpDestination
import unnamed.HelpTopic
import unnamed.ScreenArgumentKey
import unnamed.MapDestination
import unnamed.NavigationMode
import unnamed.PrebookDetailPresenter
import unnamed.PrebookDetailView
import unnamed.PrebookProduct
import unnamed.ToolbarButton
import unnamed.TopBarState
import unnamed.Vehicle
import unnamed.VehicleDestination
import unnamed.disposeSafely
import unnamed.registerResultLauncher
import unnamed.resolveColorAttribute
import unnamed.throttleClicks

class PrebookDetailActivity : BaseActivity(), PrebookDetailView {

    private lateinit var binding: ActivityPrebookDetailBinding

    @Inject
    lateinit var presenter: PrebookDetailPresenter

    /**
     * The title is a lambda, so the string is read only when the toolbar asks for it. The left
     * button goes back and the right one opens the FAQs. updateToolbarConfig can replace this
     * value, and every outgoing navigation passes TopBarState.typeOf of the current value to the
     * next screen.
     */
    private var toolbarConfig: TopBarState? = TopBarState()
        .copy(
            title = { stringProvider().getString(R.string.offstreet_active_booking_detail_title) },
            leftIcon = ToolbarButton(R.drawable.ic_regular_basic_close, ::onBackPressed),
            rightIcon = ToolbarButton(R.drawable.ic_regular_settings_faqs, ::openFaqs),
        )

    /**
     * Null until onCreate creates it and null again after onDestroy. The bind methods add to it
     * with ?., so a subscription is kept here only while the activity is between those two calls.
     */
    private var disposables: CompositeDisposable? = null

    /**
     * Read from the DETAILS_PREBOOK extra and replaced by updatePrebook. The launcher passes
     * whatever value is current when a vehicle comes back.
     */
    private var prebook: PrebookProduct? = null

    private var municipalContext: EOSMunicipalContextData? = null

    // Receives the vehicle picked on the vehicle selection screen
    private val launcher = registerResultLauncher(this) { intent ->
        val vehicle = intent?.getSerializableExtra(ScreenArgumentKey.VEHICLES_RETURNING_VEHICLE.key) as? Vehicle
        // The cast yields null when the result has no vehicle extra or holds another type, and in
        // that case the presenter is not called.
        if (vehicle != null) {
            presenter.updateVehicle(prebook, vehicle)
        }
    }

    /**
     * Read from the DETAILS_VEHICLE extra and used only for the first bind. When it is null,
     * bindPlate falls back to the plate stored on the prebook.
     */
    private var vehicle: Vehicle? = null

    /**
     * Stores the binding that every bind method reads, so none of them may run before this has
     * been called.
     */
    override fun createContentView(): View =
        ActivityPrebookDetailBinding.inflate(layoutInflater)
        .also { binding ->
            this.binding = binding
        }.root

    /**
     * Each section reads the fields that readIntentExtras fills in, so this must run after it.
     */
    private fun bindViews() {
        bindStatus()
        bindStartTime()
        bindEndTime()
        bindMunicipalContext(municipalContext)

        bindVehicleSection(vehicle)
        bindPaidInfo()
        bindMessage()
    }

    private fun bindStatus() {
        binding.descriptionText.text = prebook?.description
        binding.statusSection.statusLabel.run {
            // A null prebook or status leaves the label unchanged. Any status other than these
            // three falls into else and keeps the label as the layout defines it.
            prebook?.status()?.let { status ->
                when (status) {
                    PrebookStatus.UNSTARTED -> {
                        text = stringProvider().getString(R.string.offstreet_booking_detail_unstarted_status_label)
                        setTextColor(resolveColorAttribute(context, R.attr.cellStatusInfoTextColor))
                        // The colours are theme attributes resolved against the label's context,
                        // and the label's background drawable is tinted rather than replaced.
                        background.setTint(resolveColorAttribute(context, R.attr.cellStatusInfoBackgroundColor))
                    }

                    PrebookStatus.ACTIVE -> {
                        text = stringProvider().getString(R.string.offstreet_booking_detail_active_status_label)
                        setTextColor(resolveColorAttribute(context, R.attr.cellStatusPositiveTextColor))
                        background.setTint(resolveColorAttribute(context, R.attr.cellStatusPositiveBackgroundColor))
                    }

                    PrebookStatus.EXPIRED -> {
                        text = stringProvider().getString(R.string.offstreet_booking_detail_expired_status_label)
                        setTextColor(resolveColorAttribute(context, R.attr.cellStatusCriticalTextColor))
                        background.setTint(resolveColorAttribute(context, R.attr.cellStatusCriticalBackgroundColor))
                    }

                    else -> {}
                }
            }
        }
    }

    private fun bindMunicipalContext(municipalContext: EOSMunicipalContextData?) {
        binding.locationSection.also { locationSection ->
            locationSection.icon.setImageResource(R.drawable.ic_regular_location_park)
            locationSection.content.title.text = municipalContext?.name
            locationSection.link.also { directionsButton ->
                municipalContext?.coordinates
                    ?.let { backendPosition ->
                        directionsButton.text = getString(R.string.product_details_position_directions_button)

                        // throttleClicks returns the click subscription, which is added to
                        // disposables. If it returns null instead, the button is hidden. Missing
                        // coordinates hide the button through the elvis branch.
                        if (directionsButton.throttleClicks {
                                router().navigate(
                                    this,
                                    MapDestination.Directions(backendPosition, TopBarState.typeOf(provideToolbarConfig())),
                                    NavigationMode.PUSH
                                )
                            }
                                .also { disposables?.add(it) } == null
                        ) {
                            directionsButton.visibility = View.GONE
                        }
                    } ?: kotlin.run { directionsButton.visibility = View.GONE }
                // The accessory is hidden and the divider shown whether or not a context was
                // given.
                locationSection.content.accessory.visibility = View.GONE
                locationSection.bottomDivider.visibility = View.VISIBLE
            }
        }
    }

    private fun bindPlate(vehicle: Vehicle?) {
        binding.vehicleSection.content.also { tvPlate ->
            vehicle?.let { v ->
                tvPlate.title.text = v.plate.id
                // Both a null and an empty description hide the subtitle.
                if (v.description.isNullOrEmpty()) {
                    tvPlate.subtitle.visibility = View.GONE
                } else {
                    tvPlate.subtitle.visibility = View.VISIBLE
                    tvPlate.subtitle.text = v.description
                }

                // The badge image is always set, and only its visibility depends on express entry.
                // The badge text is set or cleared, but its visibility is not changed here.
                tvPlate.badgeIcon.setImageResource(R.drawable.ic_express_entry_pressed)
                if (v.hasExpressEntry()) {
                    tvPlate.badgeIcon.visibility = View.VISIBLE
                    tvPlate.badgeText.text = getString(R.string.offstreet_express_entry_cell_title)
                } else {
                    tvPlate.badgeIcon.visibility = View.GONE
                    tvPlate.badgeText.text = null
                }
            } ?: run {
                // With no vehicle, the row falls back to the prebook's plate id. The title is left
                // with no text if there is no prebook either.
                tvPlate.title.text = prebook?.plate?.id
                tvPlate.subtitle.visibility = View.GONE
            }
        }
    }

    private fun bindVehicleSection(vehicle: Vehicle?) {
        binding.vehicleSection.let { vi ->
            vi.icon.setImageResource(R.drawable.ic_small_settings_vehicle)
            bindPlate(vehicle)
            // Comparing with true makes a null prebook count as not changeable, which hides the
            // link.
            if (prebook?.canChangeVehicle() == true) {
                vi.link.throttleClicks {
                    openPlateDetails(prebook)
                }
                    .also {
                        disposables?.add(it)
                    }
            } else {
                vi.link.visibility = View.GONE
            }
            vi.divider.visibility = View.VISIBLE
        }
    }

    private fun bindPaidInfo() {
        binding.paidSection.apply {
            label.text = getString(R.string.product_details_payed_label)
            // A null amount leaves the value text as it was.
            prebook?.paidAmount()?.let { value.text = it }
        }
    }

    private fun bindStartTime() {
        binding.startSection.also { startSection ->
            startSection.icon.setImageResource(R.drawable.ic_settings_duration)
            startSection.content.label.text = getString(R.string.product_details_start_label)
            // A null start date leaves the value as the layout defines it. endDate below is
            // handled the same way.
            prebook?.startDate()?.let { value ->
                startSection.content.value.text = value
            }
            startSection.link.visibility = View.GONE
            startSection.divider.visibility = View.VISIBLE
        }
    }

    private fun bindEndTime() {
        binding.endSection.also { endSection ->
            endSection.icon.setImageResource(R.drawable.ic_settings_duration)
            endSection.content.label.text = getString(R.string.product_details_end_label)
            prebook?.endDate()?.let { value ->
                endSection.content.value.text = value
            }
            endSection.link.visibility = View.GONE
            endSection.divider.visibility = View.VISIBLE
        }
    }

    private fun bindMessage() {
        // Without message metadata the message view is hidden; otherwise it is shown with the
        // message text.
        prebook?.messageMetadata()?.let { message ->
            binding.messageText.text = message.message
            binding.messageText.visibility = View.VISIBLE
        } ?: kotlin.run {
            binding.messageText.visibility = View.GONE
        }
    }

    /**
     * Sends the prebook's current plate id to the selection screen. The picked vehicle comes back
     * through launcher rather than a return value.
     */
    private fun openPlateDetails(product: PrebookProduct?) {
        router().navigateForResult(
            this,
            VehicleDestination.Selection(product?.plate?.id, TopBarState.typeOf(provideToolbarConfig())),
            launcher
        )
    }

    private fun openFaqs() {
        router().navigate(
            this,
            HelpDestination.Faqs(
                HelpTopic.PREBOOK_DETAIL,
                TopBarState.typeOf(provideToolbarConfig())
            ),
            NavigationMode.PUSH
        )
    }

    override fun provideToolbarConfig(): TopBarState? = toolbarConfig

    override fun onBackPressed() {
        super.onBackPressed()
        ActivityTransitions.exit(this)
    }

    /**
     * Only stores the new config. Later navigation calls and provideToolbarConfig pick it up.
     */
    override fun updateToolbarConfig(config: TopBarState?) {
        toolbarConfig = config
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Created before super.onCreate and before any binding, so the click subscriptions from
        // bindViews are added to it.
        disposables = CompositeDisposable()
        super.onCreate(savedInstanceState)
        // Injection has to come first because presenter is lateinit and is used on the next line.
        TelparkApplication.appComponent().inject(this)
        presenter.attachView(this)
        // The extras must be read before bindViews and loadPositionInfo, which both use the fields
        // set here.
        readIntentExtras()
        ActivityTransitions.enter(this)
        bindViews()
        showExpressEntryActivationError()
        // The result returns through showPositionInfo, which fills in the location subtitle.
        presenter.loadPositionInfo(municipalContext)
    }

    /**
     * Shows an error banner whenever the intent carries an activation error result. Because this
     * is called from onCreate, the banner appears again each time the activity is created.
     */
    private fun showExpressEntryActivationError() {
        (intent.getSerializableExtra(ScreenArgumentKey.EXPRESS_ENTRY_ACTIVATION_ERROR_RESULT.key) as? ExpressEntryActivationErrorResult)?.let { result ->
            AlertBanner.error(bannerContainer(), result.message).show()
        }
    }

    private fun readIntentExtras() {
        prebook = intent.getSerializableExtra(ScreenArgumentKey.DETAILS_PREBOOK.key) as? PrebookProduct
        vehicle = intent.getSerializableExtra(ScreenArgumentKey.DETAILS_VEHICLE.key) as? Vehicle
        municipalContext = intent.getSerializableExtra(ScreenArgumentKey.DETAILS_MUNICIPAL_CONTEXT.key) as? EOSMunicipalContextData
    }

    /**
     * Only replaces the stored prebook and does not rebind any view.
     */
    override fun updatePrebook(product: PrebookProduct) {
        this.prebook = product
    }

    /**
     * Rebinds only the plate row. The change link and the rest of the screen are left as they are.
     */
    override fun showVehicle(vehicle: Vehicle) {
        bindPlate(vehicle)
    }

    /**
     * A null position leaves the location subtitle unchanged.
     */
    override fun showPositionInfo(municipalContext: EOSBasePositionInfoData?) {
        municipalContext?.let {
            binding.locationSection.content.subtitle.text = it.description
        }
    }

    override fun onDestroy() {
        // Disposing ends every click subscription, and the field is cleared so later adds through
        // ?. have nothing to land in.
        disposables?.let { disposeSafely(it) }
        disposables = null
        super.onDestroy()
    }
}
