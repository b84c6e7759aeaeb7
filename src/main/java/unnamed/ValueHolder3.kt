package unnamed

/**
 * Exposes a single read-only card standard content payload.
 */
interface ValueHolder3 {
    val payload: CardContent
}
