package unnamed

/**
 * Requires implementers to expose a single read-only string key.
 */
interface Keyed {
    val key: String
}
