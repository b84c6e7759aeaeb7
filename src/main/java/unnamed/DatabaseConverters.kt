package unnamed

/**
 * Location2 is stored as JSON text, and both directions use defaultJson so stored values
 * round-trip.
 */
val locationConverter = object : ValueConverter2<Location2, String> {
    // Malformed stored text fails here, and no fallback value is returned.
    override fun decode(databaseValue: String): Location2 =
        JsonProvider.defaultJson
            .decodeFrom(
                deserializationStrategy = Location2.serializer(),
                from = databaseValue,
            )

    override fun encode(value: Location2): String =
        JsonProvider.defaultJson
            .encodeTo(
                serializationStrategy = Location2.serializer(),
                value = value,
            )
}

/**
 * GeoPositionMetadataApiModel uses the same JSON storage scheme.
 */
val metadataConverter = object : ValueConverter2<GeoPositionMetadataApiModel, String> {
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
