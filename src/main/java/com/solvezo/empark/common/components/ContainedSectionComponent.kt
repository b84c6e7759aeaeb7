package com.solvezo.empark.common.components

import android.content.Context
import android.util.AttributeSet
import com.solvezo.empark.R
import unnamed.ColorSpec

/**
 * A contained view that is used as a section in a screen.
 *
 * Use it when you need to have a mild separation between content on a page.
 */
internal open class ContainedSectionComponent(
    context: Context,
    attrs: AttributeSet?,
) : BoxComponent(context, attrs) {
    init {
        setupBox(
            BoxSetupConfig(
                backgroundColor = ColorSpec.Attr(R.attr.cellBackgroundColor),
                cornerRadius = R.dimen.radius_L,
            ),
        )
    }
}
