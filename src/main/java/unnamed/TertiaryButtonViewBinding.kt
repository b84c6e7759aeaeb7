/*
 * Inflates view_tertiary_button straight into a parent and keeps that parent together with the
 * button found by R.id.button.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import com.solvezo.empark.R
import com.solvezo.empark.presentation.design_system.buttons.TertiaryButtonComponent

/**
 * Holds the views of R.layout.view_tertiary_button; its root is a <merge> inflated into parent.
 */
class TertiaryButtonViewBinding private constructor(val root: ViewGroup, val button: TertiaryButtonComponent) {

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): TertiaryButtonViewBinding {
            inflater.inflate(R.layout.view_tertiary_button, parent, true)
            // The lookup runs over parent's whole subtree, not only the views just inflated.
            return TertiaryButtonViewBinding(parent, parent.findViewById(R.id.button))
        }
    }
}
