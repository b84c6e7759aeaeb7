/*
 * Chooses the concrete GeoShape subtype while reading JSON by looking at the object's type field
 * before decoding the rest.
 */
package unnamed

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

@Serializable(with = GeoShape.Serializer::class)
sealed class GeoShape {

    abstract val shape: GeoInfo

    object Serializer : JsonContentPolymorphicSerializer<GeoShape>(GeoShape::class) {
        override fun selectDeserializer(element: JsonElement): DeserializationStrategy<GeoShape> {
            // A missing type yields null and falls to the unknown model; an element that is not a
            // JSON object makes jsonObject throw.
            val typeString = element.jsonObject["type"]?.jsonPrimitive?.content
            return when (typeString) {
                GeoType.POLYGON.value -> GeoInfoPolygonApiModel.serializer()
                GeoType.MULTI_POLYGON.value -> GeoInfoMultiPolygonApiModel.serializer()
                else -> GeoInfoUnknownApiModel.serializer()
            }
        }
    }
}
