/*
 * Moshi adapter that reads and writes EOSSubscriptionRequest under its eight JSON keys. fromJson
 * accepts keys in any order and requires token and plates to be present and non-null. The six
 * nullable fields may be absent or null. A bit mask records which defaulted parameters were read,
 * and it chooses between the primary constructor and the cached Kotlin default-argument
 * constructor. toJson writes all eight names in a fixed order.
 */
package com.solvezo.empark.data.api.onsite_subscriptions.models

import com.solvezo.empark.data.models.EOSDateObject
import com.solvezo.empark.data.models.EOSPlateRegistration
import java.lang.reflect.Constructor
import kotlin.collections.emptySet
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Types

class EOSSubscriptionRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EOSSubscriptionRequest>() {
    /**
     * Positions in this list are the numbers matched in fromJson's when. Adding or reordering keys
     * means renumbering the branches and the mask bits together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("token",
            "plates",
            "description",
            "status", "account_token",
            "context_token",
            "card_number",
            "created_at")

    /**
     * This non-nullable String adapter is used only for token, and a JSON null there is rejected
     * in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "token")

    private val listOfEOSPlateRegistrationAdapter: JsonAdapter<List<EOSPlateRegistration>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, EOSPlateRegistration::class.java),
            emptySet(), "plates")

    /**
     * A single nullable String adapter serves description, account_token, context_token and
     * card_number.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "description")

    private val nullableEOSSubscriptionRequestStatusAdapter:
            JsonAdapter<EOSSubscriptionRequestStatus?> =
            moshi.adapter(EOSSubscriptionRequestStatus::class.java, emptySet(), "status")

    private val nullableEOSDateObjectAdapter: JsonAdapter<EOSDateObject?> = moshi.adapter(EOSDateObject::class.java,
            emptySet(), "createdAt")

    @Volatile
    private var constructorRef: Constructor<EOSSubscriptionRequest>? = null

    override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("EOSSubscriptionRequest").append(')') }

    override fun fromJson(reader: JsonReader): EOSSubscriptionRequest {
        var token: String? = null
        var plates: List<EOSPlateRegistration>? = null
        var description: String? = null
        var status: EOSSubscriptionRequestStatus? = null
        var accountToken: String? = null
        var contextToken: String? = null
        var cardNumber: String? = null
        var createdAt: EOSDateObject? = null
        // A cleared bit marks a defaulted parameter that was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys that are not listed in options are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                // token and plates have no defaults, so they set no mask bit. A JSON null throws
                // at once, while a missing key is caught after the loop.
                0 -> {
                    token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token",
                            "token", reader)
                }
                1 -> {
                    plates = listOfEOSPlateRegistrationAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("plates", "plates", reader)
                }
                // Each defaulted parameter owns the bit of its constructor position: description
                // is 2 (value 4), status 3 (8), accountToken 4 (16), contextToken 5 (32),
                // cardNumber 6 (64) and createdAt 7 (128). An explicit JSON null still clears the
                // bit and passes null.
                2 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    status = nullableEOSSubscriptionRequestStatusAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    accountToken = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    contextToken = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    cardNumber = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    createdAt = nullableEOSDateObjectAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffff03 is -1 with bits 2 to 7 cleared. Those bits sum to 252, and 0xff minus 252
        // leaves 0x03. A match means every defaulted key was present, so the primary constructor
        // is used.
        if (mask0 == 0xffffff03.toInt()) {
            return EOSSubscriptionRequest(
                token ?: throw Util.missingProperty("token", "token", reader),
                plates ?: throw Util.missingProperty("plates", "plates", reader),
                description,
                status,
                accountToken,
                contextToken,
                cardNumber,
                createdAt
            )
        } else {
            // Otherwise the synthetic constructor receives the mask plus a null marker. For JSON
            // holding only token, plates and status, the mask is 0xfffffff7, so description,
            // accountToken, contextToken, cardNumber and createdAt take their null defaults.
            val localConstructor: Constructor<EOSSubscriptionRequest> = this.constructorRef ?:
                    EOSSubscriptionRequest::class.java.getDeclaredConstructor(String::class.java,
                        List::class.java, String::class.java, EOSSubscriptionRequestStatus::class.java,
                        String::class.java, String::class.java, String::class.java, EOSDateObject::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            return localConstructor.newInstance(
                token ?: throw Util.missingProperty("token", "token", reader),
                plates ?: throw Util.missingProperty("plates", "plates", reader),
                description,
                status,
                accountToken,
                contextToken,
                cardNumber,
                createdAt,
                mask0,
                null
            )
        }
    }

    /**
     * Writes every property under its JSON name in a fixed order, passing null fields to their
     * adapters as well. Whether those null names appear in the output depends on the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: EOSSubscriptionRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        writer.name("plates")
        listOfEOSPlateRegistrationAdapter.toJson(writer, value_.plates)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("status")
        nullableEOSSubscriptionRequestStatusAdapter.toJson(writer, value_.status)
        writer.name("account_token")
        nullableStringAdapter.toJson(writer, value_.accountToken)
        writer.name("context_token")
        nullableStringAdapter.toJson(writer, value_.contextToken)
        writer.name("card_number")
        nullableStringAdapter.toJson(writer, value_.cardNumber)
        writer.name("created_at")
        nullableEOSDateObjectAdapter.toJson(writer, value_.createdAt)
        writer.endObject()
    }
}
