/*
 * Holds an Android DragEvent in a plain class that exposes it as event.
 */
package unnamed

import android.view.DragEvent

class DragEventWrapper(val event: DragEvent)
