/*
 * Helps views react to window insets in edge-to-edge layouts. applyMarginInsets and
 * applyPaddingInsets record the view's starting margin or padding. Each then registers a callback
 * through setOnApplyContentInsets that adds the current system bar, display cutout and IME insets
 * to that baseline on the chosen top or bottom sides. configureEdgeToEdge turns off decor fitting
 * so that content can lay out behind the system bars.
 */
@file:JvmName("ViewInsetsKt")

package unnamed

import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

internal fun getInsetsTypeMask(): Int {
    return WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout() or WindowInsetsCompat.Type.ime()
}

fun ComponentActivity.configureEdgeToEdge() {
    // Applied only on API levels at or above VANILLA_ICE_CREAM; older levels keep the default
    // decor fitting.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM)
        WindowCompat.setDecorFitsSystemWindows(window, false)
}

fun View.applyMarginInsets(
    side: BoundKind,
    vararg moreSides: BoundKind
) {
    // Duplicates collapse in the set, so passing TOP twice applies it once.
    val sides = moreSides.toSet() + side
    // Margins are read once at call time, so each inset dispatch adds to the original value
    // instead of stacking. A 16 px top margin with a 24 px status bar gives 40, and a later
    // dispatch with 0 gives 16 again. Views without margin params start from 0.
    val sideTopMargin =
        (layoutParams as? ViewGroup.MarginLayoutParams)?.run { topMargin } ?: 0
    val sideBottomMargin =
        (layoutParams as? ViewGroup.MarginLayoutParams)?.run { bottomMargin } ?: 0

    setOnApplyContentInsets(listener = { insets ->
        val param = layoutParams as ViewGroup.MarginLayoutParams
        if (sides.contains(BoundKind.TOP))
            param.topMargin = sideTopMargin + insets.top
        if (sides.contains(BoundKind.BOTTOM))
            param.bottomMargin = sideBottomMargin + insets.bottom
        layoutParams = param
    })
}

fun ViewGroup.applyPaddingInsets(
    side: BoundKind,
    vararg moreSides: BoundKind
) {
    val sides = moreSides.toSet() + side
    val sideTopPadding = paddingTop
    val sideBottomPadding = paddingBottom
    // Lets scrolling content draw into the added padding area instead of being clipped at it.
    clipToPadding = false

    setOnApplyContentInsets(listener = { insets ->
        if (sides.contains(BoundKind.TOP)) {
            setPadding(
                paddingLeft,
                sideTopPadding + insets.top,
                paddingRight,
                paddingBottom
            )
        }
        if (sides.contains(BoundKind.BOTTOM)) {
            // Reads paddingTop after the call above, so the top inset set there is kept when both
            // sides are requested.
            setPadding(
                paddingLeft,
                paddingTop,
                paddingRight,
                sideBottomPadding + insets.bottom
            )
        }
    })
}

internal fun View.setOnApplyContentInsets(
    insetsTypeMask: Int = getInsetsTypeMask(),
    listener: (View.(insets: Insets) -> Unit)?
) {
    if (listener == null) {
        // A null listener removes any handler registered earlier.
        ViewCompat.setOnApplyWindowInsetsListener(this, null)
    } else {
        ViewCompat.setOnApplyWindowInsetsListener(this) { v, windowInsets ->

            // This returns inset values according to the given type mask.
            windowInsets.getInsets(insetsTypeMask).also { insets ->
                listener(v, insets)
            }

            // The original insets are returned unconsumed, so child views still receive them.
            windowInsets
        }
    }
}
