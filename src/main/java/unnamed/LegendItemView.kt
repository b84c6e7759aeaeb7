/*
 * A horizontal legend row built in code: init lays out the image and label, and setup fills them
 * from a LegendItem, so one view can be set up again for another item.
 */
package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.solvezo.empark.R

/**
 * A legend row: the marker image followed by its label.
 */
class LegendItemView(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val image = ImageView(context)
    private val label = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val spacing = context.resources.getDimensionPixelSize(R.dimen.spacing_S)
        setPadding(0, spacing, 0, spacing)
        addView(image)
        // Width 0 with weight 1 gives the label all the width the image leaves, and its start
        // margin matches the vertical padding.
        addView(label, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply { marginStart = spacing })
    }

    fun setup(item: LegendItem) {
        image.setImageResource(item.imageResId)
        label.text = item.label
    }
}
