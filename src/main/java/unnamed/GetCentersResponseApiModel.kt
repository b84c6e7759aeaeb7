/*
 * Pairs a geo-centers response with optional cacheControl and lastModifiedDate strings.
 */
package unnamed

data class GetCentersResponseApiModel(
    val geoCentersResponse: GeoCentersResponseApiModel,
    val cacheControl: String?,
    val lastModifiedDate: String?
)
