/*
 * Image view that stretches a scrim drawable over the status bar area, tinted with the primary
 * background color and ignored by accessibility.
 */
package com.solvezo.empark.common.components

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.solvezo.empark.R
import unnamed.setImageResourceAndTint
import unnamed.setOnApplyContentInsets

class StatusBarScrimComponent(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    init {
        scaleType = ImageView.ScaleType.FIT_XY
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO)
        setImageResourceAndTint(R.drawable.status_bar_scrim, R.attr.primaryBackgroundColor)
        // Height is the top inset plus spacing_S: a 63 px inset and 16 px spacing give 79 px.
        // Reassigning layoutParams applies the change.
        setOnApplyContentInsets { insets ->
            val height = resources.getDimensionPixelSize(R.dimen.spacing_S)
            val params = layoutParams as ViewGroup.LayoutParams
            params.height = insets.top + height
            layoutParams = params
        }
    }
}
