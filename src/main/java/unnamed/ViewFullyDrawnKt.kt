/*
 * Stores the given owner on the view as a tag under a fixed key.
 */
package unnamed

import android.view.View

internal fun View.setFullyDrawnReporterOwner(fullyDrawnReporterOwner: Gl0) {
    setTag(JL1.a, fullyDrawnReporterOwner)
}
