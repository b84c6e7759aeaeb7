package unnamed

/**
 * Implementations expose their current bounds as a Rect.
 */
interface Provider {
    public fun getBounds(): Rect
}
