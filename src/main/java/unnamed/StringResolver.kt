package unnamed

import java.util.UUID

/**
 * The id of a prebook catalog session (PrebookRepository.getCenterPromises), sent back with its price promise.
 */
object StringResolver {
    fun resolve(): String = UUID.randomUUID().toString()
}
