/*
 * Title-style header: after the base setup it restyles the title larger, adds a shimmer
 * placeholder centred in the title container, and applies the optional colour and loading state
 * from a TitleHeaderConfig. Loading makes the title INVISIBLE, keeping its space, and shows the
 * shimmer; otherwise the title shows and the shimmer is GONE. setTitle changes text, colour and
 * loading later without rerunning setup; before setup there is no shimmer, so it only toggles the
 * title.
 */
package com.solvezo.empark.common.components.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.solvezo.empark.R
import com.solvezo.empark.common.components.ShimmerComponent
import com.solvezo.empark.common.components.StatusLabelComponent
import unnamed.ThemeColorResolver

class DetailInfoTitleHeaderComponent(
    context: Context,
    attrs: AttributeSet? = null,
) : DetailInfoHeaderComponent(context, attrs) {

    /**
     * Remembered so each setup removes the previous shimmer first, keeping at most one in the
     * title container.
     */
    private var shimmerView: ShimmerComponent? = null

    private fun addShimmerView() {
        shimmerView?.let { binding.titleContainer.removeView(it) }
        val shimmer =
            ShimmerComponent(context).apply {
                // ConstraintSet can only constrain views that have an id.
                id = View.generateViewId()
                isVisible = false
            }

        val shimmerWidth = resources.getDimensionPixelSize(R.dimen.detail_info_component_title_shimmer_width)
        val shimmerHeight = resources.getDimensionPixelSize(R.dimen.detail_info_component_title_shimmer_height)
        val layoutParams = ConstraintLayout.LayoutParams(shimmerWidth, shimmerHeight)

        binding.titleContainer.addView(shimmer, layoutParams)
        shimmerView = shimmer

        // Clones the container's current constraints, pins all four sides of the shimmer to the
        // parent so it centres on both axes, then writes them back.
        ConstraintSet().apply {
            clone(binding.titleContainer)
            connect(shimmer.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            connect(shimmer.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            connect(shimmer.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            connect(shimmer.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            applyTo(binding.titleContainer)
        }
    }

    fun setTitle(title: String, titleColorAttr: Int? = null, isTitleLoading: Boolean = false) {
        binding.title.text = title

        // A null colour keeps the current text colour rather than resetting it.
        titleColorAttr?.let {
            binding.title.setTextColor(ThemeColorResolver.resolveColorAttribute(context, it))
        }

        setTitleLoading(isTitleLoading)
    }

    private fun setTitleLoading(isTitleLoading: Boolean) {
        if (isTitleLoading) {
            binding.title.isInvisible = true
            shimmerView?.isVisible = true
        } else {
            binding.title.isVisible = true
            shimmerView?.isGone = true
        }
    }

    override fun setup(config: HeaderConfig) {
        super.setup(config)

        // setPadding sets all four sides, so any start, top or end padding becomes 0.
        binding.root.setPadding(0, 0, 0, context.resources.getDimensionPixelSize(R.dimen.spacing_S))
        binding.title.setTextAppearance(R.style.DesignSystem_Typography_TitleXL)
        addShimmerView()

        (config as? TitleHeaderConfig)?.let { titleConfig ->
            titleConfig.titleColorAttr?.let {
                binding.title.setTextColor(ThemeColorResolver.resolveColorAttribute(context, it))
            }
            setTitleLoading(titleConfig.isLoading)
        }
    }

    data class TitleHeaderConfig(
        override val title: String,
        val titleColorAttr: Int? = null,
        val isLoading: Boolean = false,
        override val subtitle: String?,
        override val statusLabelConfig: StatusLabelComponent.LabelConfig?,
    ) : HeaderConfig
}
