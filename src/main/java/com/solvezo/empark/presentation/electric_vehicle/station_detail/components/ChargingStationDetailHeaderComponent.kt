package com.solvezo.empark.presentation.electric_vehicle.station_detail.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.solvezo.empark.common.components.StatusLabelComponent
import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import com.solvezo.empark.presentation.design_system.content_header.ContentHeaderComponent
import io.reactivex.disposables.CompositeDisposable
import unnamed.RxUtils
import unnamed.StationHeaderBinding
import unnamed.applyOrHide

/**
 * A header component for the Charging Station Detail view that displays the station name,
 * address, status label, owner logo, banner and a directions button.
 *
 * It contains a {@see ContentHeaderComponent} for the name and address and renders its
 * content based on the provided {@see SetupConfig}.
 *
 * @param context The context used to access resources and inflate the layout.
 * @param attrs Optional AttributeSet for custom XML attributes.
 */
class ChargingStationDetailHeaderComponent(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * Configuration class for the [ChargingStationDetailHeaderComponent].
     *
     * @property parkingStatusLabel Configuration for the optional status label.
     * @property ownerDrawableRes Optional resource ID for the owner logo.
     * @property name The name of the charging station.
     * @property address The physical address string.
     * @property coordinates Geographical coordinates for the directions action.
     * @property showBanner Flag to toggle the visibility of the header banner.
     */
    data class SetupConfig(
        val parkingStatusLabel: StatusLabelComponent.LabelConfig?,
        val ownerDrawableRes: Int?,
        val name: String,
        val address: String,
        val coordinates: LatLngCoordinates,
        val showBanner: Boolean
    )

    /**
     * These three fields are set by setup() and read by the click handler added in
     * onAttachedToWindow, so a click always uses the values from the latest setup() call.
     */
    private var directionsClickListener: ((String, LatLngCoordinates) -> Unit)? = null
    private var stationName: String? = null
    private var coordinates: LatLngCoordinates? = null
    private val binding = StationHeaderBinding.inflate(
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
        this, true
    )

    /**
     * Holds the directions-button subscription only while the view is attached. It is null before
     * the first attach and after each detach.
     */
    private var clickJob: CompositeDisposable? = null

    /**
     * Binds the data model to the UI and initializes the directions click callback.
     *
     * @param setupConfig The data required to populate the header.
     * @param directionsClickListener Callback triggered with station name and coordinates
     * when the directions button is pressed.
     */
    fun setup(
        setupConfig: SetupConfig,
        directionsClickListener: (stationName: String, coordinates: LatLngCoordinates) -> Unit,
    ) {
        this.directionsClickListener = directionsClickListener
        this.stationName = setupConfig.name
        this.coordinates = setupConfig.coordinates

        // Owner logo and status label are hidden when no value is given
        binding.ownerImage.applyOrHide(setupConfig.ownerDrawableRes) { setImageResource(it) }
        binding.statusLabel.applyOrHide(setupConfig.parkingStatusLabel) { setup(it) }
        // The container is hidden only when both the label and the logo are absent. A logo with no
        // label still shows it.
        binding.statusContainer.visibility =
            if (setupConfig.parkingStatusLabel == null && setupConfig.ownerDrawableRes == null)
                GONE else VISIBLE

        binding.contentHeader.setup(
            ContentHeaderComponent.HeaderContent.TitleSubtitle(
                setupConfig.name,
                setupConfig.address
            )
        )

        // The banner is started only when it is shown. When hidden, it is never started.
        if (setupConfig.showBanner) {
            binding.banner.visibility = VISIBLE
            binding.banner.start()
        } else {
            binding.banner.visibility = GONE
        }
    }

    /**
     * Lifecycle hook: registers the directions button click listener.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // A new bag is created on every attach because onDetachedFromWindow releases the previous
        // one, so each attach has exactly one active subscription.
        val subscriptions = CompositeDisposable()
        clickJob = subscriptions
        subscriptions.add(RxUtils.setThrottledClickListener(binding.directionsBtn) {
            val name = stationName
            val stationCoordinates = coordinates
            // Clicks before setup() has run are ignored, because the name and coordinates are
            // still null then.
            if (name != null && stationCoordinates != null) {
                directionsClickListener?.invoke(name, stationCoordinates)
            }
        })
    }

    /**
     * Lifecycle hook: releases the click subscriptions when the view
     * is removed from the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        clickJob?.let {
            RxUtils.disposeAll(it)
        }

        // Cleared so that a later detach does not release the same bag a second time.
        clickJob = null
    }
}
