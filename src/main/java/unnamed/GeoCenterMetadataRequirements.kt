package unnamed

/**
 * terms may be null, which is a different value from an empty list.
 */
data class GeoCenterMetadataRequirements(
    val terms: List<String>?,
)
