/*
 * An image view that shows the circular progress drawable, tinted with the accent theme attribute,
 * and rotates it on demand.
 */
package com.solvezo.empark.presentation.design_system.progress

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.solvezo.empark.R
import unnamed.RotateAnimationFactory
import unnamed.setImageResourceAndTint

class CircularProgressIndicatorComponent(context: Context, attrs: AttributeSet?) :
    AppCompatImageView(context, attrs) {

    init {
        setImageResourceAndTint(
            drawableRes = R.drawable.circular_progress_indicator,
            tintAttr = R.attr.background_accent,
        )
    }

    fun startAnimating() {
        // The null check keeps repeated starts from restarting the rotation; stopAnimating clears
        // it, so the next start creates a fresh one.
        if (animation == null) {
            startAnimation(RotateAnimationFactory.createRotateAnimation())
        }
    }

    fun stopAnimating() {
        clearAnimation()
    }
}
