/*
 * Shared pointer icons built from Android's system pointer icon type constants.
 */
package unnamed

import android.view.PointerIcon as AndroidPointerIcon

val arrowIcon: PointerIcon = createIcon(AndroidPointerIcon.TYPE_ARROW)
val handIcon: PointerIcon = createIcon(AndroidPointerIcon.TYPE_HAND)
val textIcon: PointerIcon = createIcon(AndroidPointerIcon.TYPE_TEXT)
val crosshairIcon: PointerIcon = createIcon(AndroidPointerIcon.TYPE_CROSSHAIR)

/**
 * Each call builds a new PointerIconImpl, so use the top-level values when one shared icon is
 * enough.
 */
fun createIcon(pointerIconType: Int): PointerIcon {
  return PointerIconImpl(pointerIconType)
}
