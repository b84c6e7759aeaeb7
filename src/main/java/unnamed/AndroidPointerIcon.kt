/*
 * Wraps a platform PointerIcon as a PointerIcon2, delegating equality, hashing and text to the
 * wrapped icon.
 */
package unnamed

import android.view.PointerIcon

class AndroidPointerIcon(val pointerIcon: PointerIcon) : PointerIcon2 {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, so a subclass never equals this one.
        if (javaClass != other?.javaClass) return false

        other as AndroidPointerIcon

        return pointerIcon == other.pointerIcon
    }

    override fun hashCode(): Int = pointerIcon.hashCode()

    override fun toString(): String {
        return "AndroidPointerIcon(pointerIcon=$pointerIcon)"
    }
}
