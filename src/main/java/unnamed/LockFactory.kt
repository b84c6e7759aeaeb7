/*
 * createLock returns a LockedState, unlocked by default; noOwner always returns the one shared
 * NO_OWNER marker instance.
 */
package unnamed

public fun createLock(locked: Boolean = false): OwnerLock =
    LockedState(locked = locked)

public val noOwner: CancelledMarker get() = NO_OWNER_MARKER

private val NO_OWNER_MARKER = CancelledMarker("NO_OWNER")

private val ALREADY_LOCKED_MARKER = CancelledMarker("ALREADY_LOCKED_BY_OWNER")
