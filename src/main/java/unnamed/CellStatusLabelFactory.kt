/*
 * Builds a custom status label config for a cell from the given text, with background and text
 * colours taken from theme attributes.
 */
package unnamed

import com.solvezo.empark.R
import com.solvezo.empark.common.components.StatusLabelComponent

internal object CellStatusLabelFactory {

    fun createStatusLabel(text: String) =
        StatusLabelComponent.LabelConfig.Custom(
            text,
            R.attr.cellStatusCustomBackgroundColorEV,
            R.attr.cellStatusCustomTextColorEV
        )
}
