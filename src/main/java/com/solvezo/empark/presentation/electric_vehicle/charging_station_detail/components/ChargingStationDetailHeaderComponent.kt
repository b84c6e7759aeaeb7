/*
 * Renders the header of a charging station detail screen from a view model and forwards taps on
 * its directions button. setup copies the title and coordinates into fields and sets the
 * visibility of the icon, status label and pulse animation. The click subscription is created in
 * onAttachedToWindow and released in onDetachedFromWindow, so it exists only while the view is
 * attached. The click handler reads the fields at tap time, so setup may run before or after
 * attachment.
 */
package com.solvezo.empark.presentation.electric_vehicle.charging_station_detail.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import com.solvezo.empark.presentation.design_system.content_header.ContentHeaderComponent
import unnamed.ChargingStationDetailHeaderBinding
import unnamed.ChargingStationDetailViewModel
import io.reactivex.disposables.CompositeDisposable
import unnamed.bindClick
import unnamed.release

class ChargingStationDetailHeaderComponent constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val binding: ChargingStationDetailHeaderBinding =
        ChargingStationDetailHeaderBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, true)

    /**
     * Holds the directions click subscription; it is non-null only between attach and detach.
     */
    private var disposables: CompositeDisposable? = null
    private var directionsClickListener: ((String, LatLngCoordinates) -> Unit)? = null
    private var title: String? = null
    private var coordinates: LatLngCoordinates? = null

    fun setup(viewModel: ChargingStationDetailViewModel, directionsClickListener: (String, LatLngCoordinates) -> Unit) {
        this.directionsClickListener = directionsClickListener
        this.title = viewModel.title
        this.coordinates = viewModel.coordinates

        // The container stays visible when either the icon or the status label is present; e.g.
        // iconRes set and statusLabel null keeps it visible with only the icon shown.
        binding.iconContainer.visibility = if ((viewModel.statusLabel == null && viewModel.iconRes == null)) View.GONE else View.VISIBLE
        viewModel.iconRes?.let {
            binding.icon.visibility = View.VISIBLE
            binding.icon.setImageResource(it)
        } ?: run { binding.icon.visibility = View.GONE }

        viewModel.statusLabel?.let {
            binding.statusLabel.visibility = View.VISIBLE
            binding.statusLabel.setup(it)
        } ?: run {
            binding.statusLabel.visibility = View.GONE
        }

        binding.header.setup(ContentHeaderComponent.Model.Content(viewModel.title, viewModel.subtitle))

        if (viewModel.showPulse) {
            binding.pulseView.visibility = View.VISIBLE
            binding.pulseView.start()
        } else {
            binding.pulseView.visibility = View.GONE
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        disposables = CompositeDisposable().apply {
            // A tap does nothing until setup has supplied a title, coordinates and a listener; if
            // any of the three is null the click is ignored.
            bindClick(binding.directionsBtn) { title?.let { title ->
                coordinates?.let { coordinates ->
                    directionsClickListener?.invoke(title, coordinates)
                }
            }}
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposables?.release()
        // Cleared so the next attach builds a fresh CompositeDisposable instead of reusing a
        // released one.
        disposables = null
    }
}
