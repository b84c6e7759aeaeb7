/*
 * A raised, fully rounded box on the primary background that holds a progress indicator, with
 * start and stop forwarding to it.
 */
package com.solvezo.empark.presentation.design_system.progress

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.solvezo.empark.R
import com.solvezo.empark.common.components.BoxComponent
import unnamed.CircularProgressOverlayComponentBinding
import unnamed.ColorSpec

class CircularProgressOverlayComponent(context: Context, attrs: AttributeSet?) :
    BoxComponent(context, attrs) {

    private val binding: CircularProgressOverlayComponentBinding =
        CircularProgressOverlayComponentBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this)

    init {
        // getDimension returns pixels, which elevation expects.
        elevation = resources.getDimension(R.dimen.elevation_S)

        // cornerRadius takes a dimen resource id, and radius_full is passed to make the outline
        // fully rounded.
        setupBox(
            BoxComponent.BoxSetupConfig(
                backgroundColor = ColorSpec.Attr(R.attr.background_primary),
                cornerRadius = R.dimen.radius_full,
            ),
        )
    }

    fun startLoading() = binding.progressIndicator.startAnimating()

    fun stopLoading() = binding.progressIndicator.stopAnimating()
}
