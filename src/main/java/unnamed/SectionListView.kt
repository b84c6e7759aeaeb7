package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.solvezo.empark.R
import com.solvezo.empark.presentation.design_system.list.ListSectionHeaderComponent

/**
 * Displays List Items in a Vertical Linear Layout.
 * It also displays a header for each group of items that has one.
 */
class SectionListView(
    context: Context,
    attrs: AttributeSet? = null
) :
    LinearLayout(context, attrs) {

    // Init
    init
    {
        orientation = VERTICAL
        val dimen = context.resources.getDimensionPixelSize(R.dimen.spacing_M)
        // Bottom padding only, leaving spacing_M after the last row.
        setPadding(0, 0, 0, dimen)
    }

    // Add Group

    private fun addSection(section: LegendSection)
    {
        val title = section.header
        // A section with no header contributes only its item rows.
        if (title != null) {
            val header = ListSectionHeaderComponent(context)
                .apply { applyDefaultMargins(this); setStandardHeader(title, false) }
                addView(header)
        }

        section.items
            .forEach { item: LegendItem ->
                val item = LegendItemView(context)
                    .apply { applyDefaultMargins(this); setup(item) }
                addView(item)
            }
    }

    // Full width, with the screen's horizontal spacing on both sides.
    private fun applyDefaultMargins(view: View) {
        view.applyLinearMargins(MarginParams(horizontal = R.dimen.spacing_M))
    }

    fun setup(sections: List<LegendSection>)
    {
        // Clearing first makes each setup call replace the rows instead of appending to them.
        removeAllViews()
        sections
            .forEach { addSection(it) }
        // Not requested during a layout pass, where the framework would defer the request with a
        // warning.
        if (!isInLayout) {
            requestLayout()
        }
    }

}
