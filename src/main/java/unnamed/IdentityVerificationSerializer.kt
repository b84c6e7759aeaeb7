/*
 * Picks the concrete MigrationStartResponse subtype while decoding JSON, by reading the object's
 * status field before the body itself is decoded.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

internal object IdentityVerificationSerializer :
    JsonContentPolymorphicSerializer<MigrationStartResponse>(MigrationStartResponse::class) {

    override fun selectDeserializer(element: JsonElement): KSerializer<out MigrationStartResponse> {
        // A missing status, a JSON null or any other value falls back to Unknown, but the element
        // itself must be a JSON object.
        val status = element.jsonObject["status"]?.jsonPrimitive?.contentOrNull
        return when (status) {
            "IDENTITY_VERIFICATION_SUCCESSFUL" -> MigrationStartResponse.VerificationSuccessful.serializer()
            "IDENTITY_VERIFICATION_REQUIRED" -> MigrationStartResponse.VerificationRequired.serializer()
            else -> MigrationStartResponse.Unknown.serializer()
        }
    }
}
