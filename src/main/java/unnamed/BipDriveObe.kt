/*
 * Serializable record pairing an id with an optional creation timestamp.
 */
package unnamed

import kotlinx.datetime.LocalDateTime

@kotlinx.serialization.Serializable
data class BipDriveObe(
    val id: String,
    val creationDate: LocalDateTime?,
)
