/*
 * Copies parameter collections into new builders from StringValuesFactory. toStringValues decodes
 * each name and value from query form and returns the built result. toStringValuesBuilder encodes
 * each name and value and returns the builder unbuilt, so callers can keep appending. Both walk
 * the source names and append all values of a name in one call.
 */
package unnamed

object ParameterEncoder {
    // Appends every parameter to the destination with its name and values URL-decoded.
    private fun encodeParameters(
        destination: HeadersBuilder2,
        parameters: HeadersBuilder2
    ) {
        parameters.names().forEach { key: String ->
            val values = parameters.getAll(key).orEmpty()

            val encodedKey = UrlEncoding.decodeQueryComponent(
                text = key
            )
            // Values pass spaceIsPlus = true but the name call does not, so a plus sign may decode
            // differently in names and values.
            val encodedValues = values.map { value: String ->
                UrlEncoding.decodeQueryComponent(
                    text = value,
                    spaceIsPlus = true
                )
            }
            destination.appendAll(encodedKey, encodedValues)
        }
    }

    // Appends every parameter to the destination with its name and values URL-encoded.
    private fun encodeParameterMap(
        destination: HeadersBuilder2,
        parameters: HeaderValues
    ) {
        parameters.names().forEach { key: String ->
            val values = parameters.getAll(key).orEmpty()

            val encodedKey = UrlEncoding.encodeParameter(
                key = key
            )
            val encodedValues = values.map { value: String ->
                UrlEncoding.encodeParameterValue(
                    value = value
                )
            }
            destination.appendAll(
                name = encodedKey,
                normalisedValues = encodedValues
            )
        }
    }

    @JvmStatic
    fun toStringValues(parameters: HeadersBuilder2): SubscriptionHost {
        val map = StringValuesFactory.create()
        encodeParameters(map, parameters)
        return map.build()
    }

    @JvmStatic
    fun toStringValuesBuilder(parameters: HeaderValues): StringValuesBuilder {
        val map = StringValuesFactory.create()
        encodeParameterMap(map, parameters)
        return map
    }
}
