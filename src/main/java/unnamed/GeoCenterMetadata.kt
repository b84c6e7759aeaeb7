package unnamed

/**
 * Either part may be null when it is absent.
 */
data class GeoCenterMetadata(
    val requirements: GeoCenterMetadataRequirements?,
    val functionalities: GeoCenterMetadataFunctionalities?,
)
