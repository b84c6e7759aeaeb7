package unnamed

import android.view.View
import kotlin.sequences.firstOrNull
import kotlin.sequences.generateSequence
import kotlin.sequences.mapNotNull

/**
 * Returns [LifecycleOwner] associated with the [View] hierarchy. Finds the first occurrence
 * up the view tree and return, or null if not found.
 *
 */

public fun View.findLifecycleOwner(): LifecycleOwner? {
    val parent: View? = this

    // The walk starts at this view itself, so a tag on the receiver wins over its ancestors; the
    // nearest tagged view decides.
    return generateSequence(parent, ParentViewSelector)
            .mapNotNull(LifecycleTagSelector)
            .firstOrNull()
}

internal fun View.setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
    setTag(ViewTagKeys.lifecycleOwner, lifecycleOwner)
}
