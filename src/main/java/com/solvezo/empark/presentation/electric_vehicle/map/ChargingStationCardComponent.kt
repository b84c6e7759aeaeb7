/*
 * Draws a charging station card in one of three mutually exclusive states: loading spinner,
 * station preview or retry prompt. Each `show*` method switches the ripple background and child
 * visibility and manages the root click subscription. Only the preview state leaves a click
 * listener on the card. Loading, retry and detaching from the window dispose that listener. The
 * preview lists at most three connector groups, filling fixed slots in order and hiding the unused
 * slots.
 */
package com.solvezo.empark.presentation.electric_vehicle.map

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import com.solvezo.empark.R
import com.solvezo.empark.common.components.BoxComponent
import com.solvezo.empark.common.components.RetryComponent
import com.solvezo.empark.common.components.StatusLabelComponent
import unnamed.ChargingStationCardBinding
import unnamed.ColorSpec
import unnamed.ConnectorGroupBinding
import io.reactivex.disposables.Disposable
import unnamed.applyOrHide
import unnamed.disposeSafely
import unnamed.setThrottledClickListener

class ChargingStationCardComponent(
    context: Context,
    attrs: AttributeSet?,
) : BoxComponent(context, attrs) {

    private val binding = ChargingStationCardBinding.inflate(
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
        this,
    )
    /**
     * Holds the throttled root click subscription. It is non-null only while a preview is shown.
     */
    private var clickDisposable: Disposable? = null

    /**
     * The card starts clickable with a ripple, before any state has been applied.
     */
    init {
        isClickable = true
        applyBackground(hasRipple = true)

        elevation = context.resources.getDimension(R.dimen.elevation_S)
    }

    /**
     * Passing `hasRipple = false` gives a null ripple colour, so the loading and retry states show
     * no pressed feedback on the card.
     */
    private fun applyBackground(hasRipple: Boolean) {
        setupBox(
            BoxComponent.BoxSetupConfig(
                backgroundColor = ColorSpec.Attr(R.attr.chargingStationCardBackgroundColor),
                rippleColor = ColorSpec.Attr(R.attr.cellBackgroundPressedRippleColor).takeIf { hasRipple },
                cornerRadius = R.dimen.radius_L,
            ),
        )
    }

    /**
     * A null config hides the whole group row instead of leaving stale text from an earlier
     * preview.
     */
    private fun bindConnectorGroup(
        group: ConnectorGroupBinding,
        config: PreviewConfig.ConnectorGroup?,
    ) {
        if (config != null) {
            group.root.setVisibility(View.VISIBLE)
            group.icon.setImageResource(config.groupDrawableRes)
            group.titleText.setText(config.title)
            group.subtitleText.setText(config.subtitle)
            group.availabilityText.setText(config.availability)
        } else {
            group.root.setVisibility(View.GONE)
        }
    }

    /**
     * The click listener is disposed so that taps during loading do nothing.
     */
    fun showLoading() {
        applyBackground(hasRipple = false)
        clickDisposable.disposeSafely()
        clickDisposable = null
        listOf(binding.modelInfo, binding.retryComponent).forEach { it.setVisibility(View.GONE) }

        binding.circularProgress.setVisibility(View.VISIBLE)
        binding.circularProgress.startLoading()
    }

    /**
     * The previous subscription is disposed before the new one is set, so repeated previews never
     * stack two click handlers on the root.
     */
    fun showPreview(previewConfig: PreviewConfig, onClick: () -> Unit) {
        applyBackground(hasRipple = true)
        listOf(binding.circularProgress, binding.retryComponent).forEach { it.setVisibility(View.GONE) }

        binding.modelInfo.setVisibility(View.VISIBLE)
        binding.circularProgress.stopLoading()

        binding.nameText.setText(previewConfig.name)
        binding.parkingStatusLabel.applyOrHide(previewConfig.parkingStatusLabel, StatusLabelComponent::setup)
        binding.ownerImage.applyOrHide(previewConfig.ownerDrawableRes, android.widget.ImageView::setImageResource)

        // The labels row is hidden only when both the status label and the owner image are absent.
        binding.labelsContainer.setVisibility(
            if (
                previewConfig.parkingStatusLabel == null &&
                previewConfig.ownerDrawableRes == null
            ) {
                View.GONE
            } else {
                View.VISIBLE
            },
        )

        // `getOrNull` maps the list into the three fixed slots. With two groups, slot 3 is hidden;
        // with four, the fourth group is not shown.
        bindConnectorGroup(binding.connectorGroup1, previewConfig.connectorGroups.getOrNull(0))
        bindConnectorGroup(binding.connectorGroup2, previewConfig.connectorGroups.getOrNull(1))
        bindConnectorGroup(binding.connectorGroup3, previewConfig.connectorGroups.getOrNull(2))

        clickDisposable.disposeSafely()
        clickDisposable = binding.root.setThrottledClickListener { onClick.invoke() }
    }

    /**
     * Retry taps go to the retry component's own click event, not the card root, which has no
     * listener in this state.
     */
    fun showRetry(retryConfig: RetryComponent.Config, onRetry: () -> Unit) {
        applyBackground(hasRipple = false)
        clickDisposable.disposeSafely()
        clickDisposable = null
        listOf(binding.modelInfo, binding.circularProgress).forEach { it.setVisibility(View.GONE) }

        binding.retryComponent.setVisibility(View.VISIBLE)
        binding.circularProgress.stopLoading()

        binding.retryComponent.setup(retryConfig)
        binding.retryComponent.setClickEvent(onRetry)
    }

    /**
     * Releases the root click subscription when the card leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        clickDisposable.disposeSafely()
        clickDisposable = null
    }

    /**
     * A null `parkingStatusLabel` or `ownerDrawableRes` hides the matching view. Only the first
     * three entries of `connectorGroups` are displayed.
     */
    data class PreviewConfig(
        val parkingStatusLabel: StatusLabelComponent.LabelConfig?,
        @DrawableRes val ownerDrawableRes: Int?,
        val name: String,
        val connectorGroups: List<ConnectorGroup>,
    ) {
        data class ConnectorGroup(
            @DrawableRes val groupDrawableRes: Int,
            val title: String,
            val subtitle: String,
            val availability: String,
        )
    }
}
