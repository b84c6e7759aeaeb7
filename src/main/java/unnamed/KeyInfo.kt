package unnamed

/**
 * Information about the key(s) and placement of the item.
 */
class KeyInfo(
    val key: Int,
    val objectKey: Any?,
    val location: Int,
    val nodes: Int,
    private val index: Int
)
