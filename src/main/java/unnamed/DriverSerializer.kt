/*
 * Picks the concrete PaymentMethodCreationApiModel subtype during JSON decoding by reading the
 * object's "driver" string.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

object DriverSerializer : JsonContentPolymorphicSerializer<PaymentMethodCreationApiModel>(
    PaymentMethodCreationApiModel::class
) {
    /**
     * A missing driver key, a JSON null or any unrecognised driver decodes as Unknown rather than
     * failing; jsonObject throws if the element is not an object, and jsonPrimitive throws if the
     * driver is an object or array.
     */
    override fun selectDeserializer(element: JsonElement): KSerializer<out PaymentMethodCreationApiModel> =
        when (element.jsonObject["driver"]?.jsonPrimitive?.contentOrNull) {
            "WEB_VIEW_MELPARK" -> PaymentMethodCreationApiModel.WebView.serializer()
            "BIP_DRIVE_IN_APP" -> PaymentMethodCreationApiModel.BipDriveInApp.serializer()
            else -> PaymentMethodCreationApiModel.Unknown.serializer()
        }
}
