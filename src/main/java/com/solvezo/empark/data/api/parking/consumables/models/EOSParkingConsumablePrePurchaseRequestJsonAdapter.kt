/*
 * Converts EOSParkingConsumablePrePurchaseRequest to and from a JSON object with six snake_case
 * keys, using a Moshi adapter for each value that is obtained once when this adapter is built.
 * fromJson reads the fields into local variables. A bit mask records which of the two optional
 * fields, cost and paymentDocumentToken, appeared. It then either calls the constructor directly
 * or goes through Kotlin's synthetic defaults constructor, which is cached in constructorRef.
 * toJson writes every property back in a fixed key order.
 */
package com.solvezo.empark.data.api.parking.consumables.models

import com.solvezo.empark.data.models.EOSPlateRegistration
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EOSParkingConsumablePrePurchaseRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EOSParkingConsumablePrePurchaseRequest>() {
    /**
     * Key order matters: selectName returns a position in this list, and the branches in fromJson
     * depend on position 0 being product_token through position 5 being payment_document_token.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("product_token",
            "context_managed_token", "cost", "plate", "account_token",
            "payment_document_token")

    /**
     * Shared by the three required string fields (product, context managed and account tokens); a
     * null read through it is rejected by the throw at each use in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "productToken")

    /**
     * Nullable so that an explicit JSON null for cost is stored as null instead of failing.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter<Double?>(Double::class.javaObjectType,
            emptySet(), "cost")

    private val eOSPlateRegistrationAdapter: JsonAdapter<EOSPlateRegistration> = moshi.adapter<EOSPlateRegistration>(EOSPlateRegistration::class.java,
            emptySet(), "plate")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "paymentDocumentToken")

    @Volatile
    private var constructorRef: Constructor<EOSParkingConsumablePrePurchaseRequest>? = null

    override fun toString(): String =
            buildString(60) { append("GeneratedJsonAdapter(").append("EOSParkingConsumablePrePurchaseRequest").append(')') }

    override fun fromJson(reader: JsonReader): EOSParkingConsumablePrePurchaseRequest {
        var productToken: String? = null
        var contextManagedToken: String? = null
        var cost: Double? = null
        var plate: EOSPlateRegistration? = null
        var accountToken: String? = null
        var paymentDocumentToken: String? = null

        // Starts with every bit set. Bit 2 (0x4) and bit 5 (0x20) match the parameter positions of
        // cost and paymentDocumentToken and are cleared when those keys are read, so a bit still
        // set means that parameter takes the constructor's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for a required key fails here through unexpectedNull; if a key
                // appears twice, the later value overwrites the earlier one.
                0 -> productToken = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("productToken", "product_token", reader)
                1 -> contextManagedToken = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("contextManagedToken", "context_managed_token",
                                reader)
                2 -> {
                    cost = nullableDoubleAdapter.fromJson(reader)
                    // Cleared even when the JSON value is null, so an explicit null replaces the
                    // default while an absent key keeps it.
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> plate = eOSPlateRegistrationAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("plate", "plate", reader)
                4 -> accountToken = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("accountToken", "account_token", reader)
                5 -> {
                    paymentDocumentToken = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffdb is ~0x24, meaning both optional bits are cleared. Example: a payload with
        // cost but no payment_document_token leaves mask0 at 0xfffffffb, so the reflective branch
        // runs and paymentDocumentToken takes its default.
        if (mask0 == 0xffffffdb.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly

            return EOSParkingConsumablePrePurchaseRequest(
                    productToken = productToken ?: throw Util.missingProperty("productToken",
                            "product_token", reader),
                    contextManagedToken = contextManagedToken ?: throw Util.missingProperty(
                            "contextManagedToken", "context_managed_token", reader),
                    cost = cost,
                    plate = plate ?: throw Util.missingProperty("plate", "plate", reader),
                    accountToken = accountToken ?: throw Util.missingProperty("accountToken",
                            "account_token", reader),
                    paymentDocumentToken = paymentDocumentToken
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor

            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<EOSParkingConsumablePrePurchaseRequest> =
                    this.constructorRef ?:
                            EOSParkingConsumablePrePurchaseRequest::class.java.getDeclaredConstructor(String::class.java,
                                    String::class.java, Double::class.javaObjectType,
                                    EOSPlateRegistration::class.java, String::class.java,
                                    String::class.java, Int::class.javaPrimitiveType,
                                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                                                this.constructorRef = it
                                            }
            // The mask and the trailing null fill the synthetic constructor's Int and
            // DefaultConstructorMarker parameters; any required key that never appeared throws
            // missingProperty here, after the whole object has been consumed.
            return localConstructor.newInstance(
                    productToken ?: throw Util.missingProperty("productToken", "product_token",
                            reader),
                    contextManagedToken ?: throw Util.missingProperty("contextManagedToken",
                            "context_managed_token", reader),
                    cost,
                    plate ?: throw Util.missingProperty("plate", "plate", reader),
                    accountToken ?: throw Util.missingProperty("accountToken", "account_token",
                            reader),
                    paymentDocumentToken,
                    mask0,
                    /* DefaultConstructorMarker */ null)
        }
    }

    /**
     * Emits all six keys on every call, including cost and payment_document_token when they are
     * null, and leaves to the writer how those nulls are written; a null value_ is rejected before
     * anything is written.
     */
    override fun toJson(writer: JsonWriter, value_: EOSParkingConsumablePrePurchaseRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("product_token")
        stringAdapter.toJson(writer, value_.productToken)
        writer.name("context_managed_token")
        stringAdapter.toJson(writer, value_.contextManagedToken)
        writer.name("cost")
        nullableDoubleAdapter.toJson(writer, value_.cost)
        writer.name("plate")
        eOSPlateRegistrationAdapter.toJson(writer, value_.plate)
        writer.name("account_token")
        stringAdapter.toJson(writer, value_.accountToken)
        writer.name("payment_document_token")
        nullableStringAdapter.toJson(writer, value_.paymentDocumentToken)
        writer.endObject()
    }
}
