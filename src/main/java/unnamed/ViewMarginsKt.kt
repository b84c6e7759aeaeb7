package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.solvezo.empark.presentation.design_system.list.ListSectionHeaderComponent

/**
 * Applies margins to this [ListSectionHeaderComponent].
 */
fun ListSectionHeaderComponent.applyHeaderMargins(addContentHorizontalMargin: Boolean, headerTopMarginResId: Int? = null): ListSectionHeaderComponent =
    this.apply { setHeaderMargins(addContentHorizontalMargin, headerTopMarginResId) }


/**
 * Applies margins to this [View].
 *
 * @param margins desired [MarginParams].
 * @param width desired width of the layout params or [LinearLayout.LayoutParams.MATCH_PARENT] as default.
 * @param height desired height of the layout params or [LinearLayout.LayoutParams.WRAP_CONTENT] as default.
 */

fun <T : View> T.applyLinearMargins(
    margins: MarginParams? = null,
    width: Int = LinearLayout.LayoutParams.MATCH_PARENT,
    height: Int = LinearLayout.LayoutParams.WRAP_CONTENT,
): T = applyMargins(
    layoutParams = LinearLayout.LayoutParams(width, height),
    margins = margins,
)

/**
 * Applies margins to this [View] using its existing [ViewGroup.MarginLayoutParams];
 * does nothing when the current layout params are not margin layout params.
 *
 * @param margins desired [MarginParams].
 */

fun <T : View> T.applyExistingMargins(margins: MarginParams): T =
    (layoutParams as? ViewGroup.MarginLayoutParams)?.also { layoutParams ->
        applyMargins(
            layoutParams = layoutParams,
            margins = margins,
        )
    }.let { this }


/**
 * Applies margins to this [View].
 *
 * @param margins desired [MarginParams].
 * @param width desired width of the layout params or [RecyclerView.LayoutParams.MATCH_PARENT] as default.
 * @param height desired height of the layout params or [RecyclerView.LayoutParams.WRAP_CONTENT] as default.
 */

fun <T : View> T.applyRecyclerMargins(
    margins: MarginParams? = null,
    width: Int = RecyclerView.LayoutParams.MATCH_PARENT,
    height: Int = RecyclerView.LayoutParams.WRAP_CONTENT,
): T = applyMargins(
    layoutParams = RecyclerView.LayoutParams(width, height),
    margins = margins,
)


/**
 * The given params always replace the view's current layout params, even when margins is null.
 */
private fun <T : View> T.applyMargins(
    layoutParams: ViewGroup.MarginLayoutParams,
    margins: MarginParams?,
): T {
    // With null margins the params keep their own defaults, which are usually zero margins.
    if (margins != null) {
        layoutParams.applyMarginValues(context, margins)
    }
    // In applyExistingMargins this reassigns the view's own params object, which still makes the
    // view pick up the new margins.
    this.layoutParams = layoutParams
    // Returns the receiver so calls can be chained.
    return this
}

// Returns null when no dimension resource is given.
private fun Context.resolveDimenPixels(dimenRes: Int?): Int? =
    dimenRes?.let { resources.getDimensionPixelSize(it) }

// Each side falls back to its axis value, then to the value for all sides, then to 0.
private fun ViewGroup.MarginLayoutParams.applyMarginValues(context: Context, margins: MarginParams) {
    // Margin values are dimension resource IDs resolved to pixels. Example: with only horizontal
    // and all set, left and right take horizontal, while top and bottom take all.
    setMargins(
        context.resolveDimenPixels(margins.left)
            ?: context.resolveDimenPixels(margins.horizontal)
            ?: context.resolveDimenPixels(margins.all)
            ?: 0,
        context.resolveDimenPixels(margins.top)
            ?: context.resolveDimenPixels(margins.vertical)
            ?: context.resolveDimenPixels(margins.all)
            ?: 0,
        context.resolveDimenPixels(margins.right)
            ?: context.resolveDimenPixels(margins.horizontal)
            ?: context.resolveDimenPixels(margins.all)
            ?: 0,
        context.resolveDimenPixels(margins.bottom)
            ?: context.resolveDimenPixels(margins.vertical)
            ?: context.resolveDimenPixels(margins.all)
            ?: 0,
    )
}
