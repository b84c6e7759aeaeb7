/*
 * Converts EOSParkingConsumableTransaction to and from a JSON object whose keys are snake_case
 * forms of the property names. One Moshi instance supplies a delegate adapter for each property
 * type; these are built once in the constructor and reused on every call. fromJson reads the
 * object key by key into local variables and builds the transaction only after the closing brace.
 * So token, created_at and plate must be present and non-null, while the other five may be absent
 * or null. toJson writes all eight keys in the same order as the options list.
 */
package com.solvezo.empark.data.api.parking.consumables.models

import com.solvezo.empark.data.api.parking.transactions.models.EOSTransactionCostDetails
import com.solvezo.empark.data.models.EOSDateObject
import com.solvezo.empark.data.models.EOSPlateRegistration
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EOSParkingConsumableTransactionJsonAdapter(moshi: Moshi) :
        JsonAdapter<EOSParkingConsumableTransaction>() {
    /**
     * Order matters here: selectName returns a key's position in this list, and the when branches
     * in fromJson map that position to a property, so "plate" yields 6.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("token", "created_at",
            "valid_until", "total_cost", "total_charged_cost", "total_discount", "plate",
            "cost_details")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "token")

    private val eOSDateObjectAdapter: JsonAdapter<EOSDateObject> = moshi.adapter(EOSDateObject::class.java, emptySet(), "createdAt")

    private val nullableEOSDateObjectAdapter: JsonAdapter<EOSDateObject?> = moshi.adapter(EOSDateObject::class.java, emptySet(), "validUntil")

    /**
     * Shared by total_cost, total_charged_cost and total_discount; the boxed Double type lets a
     * JSON null become a Kotlin null.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "totalCost")

    private val eOSPlateRegistrationAdapter: JsonAdapter<EOSPlateRegistration> = moshi.adapter(EOSPlateRegistration::class.java, emptySet(), "plate")

    private val nullableEOSTransactionCostDetailsAdapter: JsonAdapter<EOSTransactionCostDetails?> = moshi.adapter(EOSTransactionCostDetails::class.java, emptySet(), "costDetails")

    /**
     * The capacity 53 equals the length of the appended text: 21 + 31 + 1 characters.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("EOSParkingConsumableTransaction").append(')')
    }

    override fun fromJson(reader: JsonReader): EOSParkingConsumableTransaction {
        reader.beginObject()
        var token: String? = null
        var createdAt: EOSDateObject? = null
        var validUntil: EOSDateObject? = null
        var totalCost: Double? = null
        var totalChargedCost: Double? = null
        var totalDiscount: Double? = null
        var plate: EOSPlateRegistration? = null
        var costDetails: EOSTransactionCostDetails? = null
        // A repeated key overwrites the earlier value, so the last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required field fails here, reporting both the
                // property and JSON names; an absent key is caught later by missingProperty.
                0 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token",
                        "token", reader)
                1 -> createdAt = eOSDateObjectAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt",
                        "created_at", reader)
                2 -> validUntil = nullableEOSDateObjectAdapter.fromJson(reader)
                3 -> totalCost = nullableDoubleAdapter.fromJson(reader)
                4 -> totalChargedCost = nullableDoubleAdapter.fromJson(reader)
                5 -> totalDiscount = nullableDoubleAdapter.fromJson(reader)
                6 -> plate = eOSPlateRegistrationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("plate",
                        "plate", reader)
                7 -> costDetails = nullableEOSTransactionCostDetailsAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields are checked only now because keys may arrive in any order.
        return EOSParkingConsumableTransaction(
                token = token ?: throw Util.missingProperty("token", "token", reader),
                createdAt = createdAt ?: throw Util.missingProperty("createdAt", "created_at",
                        reader),
                validUntil = validUntil,
                totalCost = totalCost,
                totalChargedCost = totalChargedCost,
                totalDiscount = totalDiscount,
                plate = plate ?: throw Util.missingProperty("plate", "plate", reader),
                costDetails = costDetails
        )
    }

    override fun toJson(writer: JsonWriter, value: EOSParkingConsumableTransaction?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, value.token)
        writer.name("created_at")
        eOSDateObjectAdapter.toJson(writer, value.createdAt)
        writer.name("valid_until")
        // A null optional value is still handed to the delegate; whether the key then appears as
        // null depends on the writer's serializeNulls setting.
        nullableEOSDateObjectAdapter.toJson(writer, value.validUntil)
        writer.name("total_cost")
        nullableDoubleAdapter.toJson(writer, value.totalCost)
        writer.name("total_charged_cost")
        nullableDoubleAdapter.toJson(writer, value.totalChargedCost)
        writer.name("total_discount")
        nullableDoubleAdapter.toJson(writer, value.totalDiscount)
        writer.name("plate")
        eOSPlateRegistrationAdapter.toJson(writer, value.plate)
        writer.name("cost_details")
        nullableEOSTransactionCostDetailsAdapter.toJson(writer, value.costDetails)
        writer.endObject()
    }
}
