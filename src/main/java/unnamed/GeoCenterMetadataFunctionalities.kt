package unnamed

/**
 * Both flags are nullable, so null must be handled separately from false.
 */
data class GeoCenterMetadataFunctionalities(
    val isBsm: Boolean?,
    val isMapOnly: Boolean?
)
