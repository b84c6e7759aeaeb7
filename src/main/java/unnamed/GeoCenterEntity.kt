package unnamed

internal data class GeoCenterEntity(
    val id: String,
    val managedId: String,
    val type: String,
    val name: String,
    val country: String,
    val currency: String,
    val timeZone: String,
    val ownerId: String,
    val location: Location2?,
    val metadata: Metadata?,
    val offensePaymentType: String?,
) {
    /**
     * Converters that turn the nullable location and metadata values into String form and back.
     */
    internal class Adapters(
        val locationAdapter: ValueConverter<Location2?, String>,
        val metadataAdapter: ValueConverter<Metadata?, String>,
    )
}
