/*
 * Chooses the subtype for decoding a purchase-execution response from the JSON object's "status"
 * string.
 */
package unnamed

import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

internal object PurchaseStatusSerializer : JsonContentPolymorphicSerializer<SubscriptionExecutePurchaseResponseApiModel>(
    SubscriptionExecutePurchaseResponseApiModel::class
) {
    /**
     * A missing status, a JSON null or an unrecognised value selects Unknown. A non-object element
     * fails inside jsonObject, and a status that is an object or array fails inside jsonPrimitive.
     */
    override fun selectDeserializer(element: JsonElement) = when (element.jsonObject["status"]?.jsonPrimitive?.contentOrNull) {
        "PURCHASE_SUCCESSFUL" -> SubscriptionExecutePurchaseResponseApiModel.Successful.serializer()
        "IDENTITY_VERIFICATION_REQUIRED" -> SubscriptionExecutePurchaseResponseApiModel.VerificationRequired.serializer()
        else -> SubscriptionExecutePurchaseResponseApiModel.Unknown.serializer()
    }
}
