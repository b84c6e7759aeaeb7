/*
 * Supplies two database value converters that map location and position-metadata models to and
 * from text columns, each through its model's generated serializer.
 */
package unnamed

/**
 * GeoPoint is stored as JSON text, and both directions use defaultJson so stored values
 * round-trip.
 */
val locationConverter = object : ValueConverter2<GeoPoint, String> {
    // Decoding must use the same serializer as encode, or text that encode wrote may not decode
    // back.
    override fun decode(databaseValue: String): GeoPoint =
        JsonProvider.defaultJson
            .decodeFrom(
                deserializationStrategy = GeoPoint.serializer(),
                from = databaseValue,
            )

    override fun encode(value: GeoPoint): String =
        JsonProvider.defaultJson
            .encodeTo(
                serializationStrategy = GeoPoint.serializer(),
                value = value,
            )
}

/**
 * GeoPositionMetadataApiModel uses the same JSON storage scheme.
 */
val metadataConverter = object : ValueConverter2<GeoPositionMetadataApiModel, String> {
    // Stored text follows this model's serialized field names, so renaming a field leaves
    // previously stored rows carrying the old key.
    override fun decode(databaseValue: String): GeoPositionMetadataApiModel =
        JsonProvider.defaultJson
            .decodeFrom(
                deserializationStrategy = GeoPositionMetadataApiModel.serializer(),
                from = databaseValue,
            )

    override fun encode(value: GeoPositionMetadataApiModel): String =
        JsonProvider.defaultJson
            .encodeTo(
                serializationStrategy = GeoPositionMetadataApiModel.serializer(),
                value = value,
            )
}
