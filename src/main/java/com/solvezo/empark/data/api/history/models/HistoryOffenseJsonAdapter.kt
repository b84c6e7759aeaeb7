/*
 * Converts between a JSON object and a HistoryOffense using Moshi. The constructor gets one
 * delegate adapter per field type from the Moshi instance. fromJson matches each key against a
 * fixed options table, keeps each decoded value in a local and builds the object once the closing
 * brace is read. toJson writes the keys back in the same order. Nine fields are required and throw
 * when they are null or missing, while chargedDate, financialTransactionId and fees may be null or
 * absent.
 */
package com.solvezo.empark.data.api.history.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.solvezo.empark.data.api.common.models.Plate
import com.solvezo.empark.data.api.common.models.Price
import com.solvezo.empark.data.api.common.models.PriceDescription
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class HistoryOffenseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HistoryOffense>() {
    /**
     * The position of each name is the index selectName returns, from 0 for "type" to 11 for
     * "fees". The when branches in fromJson depend on this order, so inserting or reordering a
     * name shifts every branch after it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "chargedDate",
        "financialTransactionId", "referenceDate", "id", "reference", "plate", "centerManagedId",
        "emissionDate", "cost", "base", "fees")
    private val historyProductTypeAdapter: JsonAdapter<HistoryProductType> =
        moshi.adapter(HistoryProductType::class.java, emptySet(), "type")
    /**
     * Both ApiDate adapters come from the same lookup and differ only in declared nullability.
     * fromJson checks for null only on values read through apiDateAdapter.
     */
    private val nullableApiDateAdapter: JsonAdapter<ApiDate?> = moshi.adapter(ApiDate::class.java,
        emptySet(), "chargedDate")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "financialTransactionId")
    private val apiDateAdapter: JsonAdapter<ApiDate> = moshi.adapter(ApiDate::class.java,
        emptySet(), "referenceDate")
    /**
     * Shared by id, reference and centerManagedId, and each of them throws if the value decodes to
     * null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")
    private val plateAdapter: JsonAdapter<Plate> = moshi.adapter(Plate::class.java, emptySet(),
        "plate")
    private val priceAdapter: JsonAdapter<Price> = moshi.adapter(Price::class.java, emptySet(),
        "cost")
    private val priceDescriptionAdapter: JsonAdapter<PriceDescription> =
        moshi.adapter(PriceDescription::class.java, emptySet(), "base")
    private val nullablePriceDescriptionAdapter: JsonAdapter<PriceDescription?> =
        moshi.adapter(PriceDescription::class.java, emptySet(), "fees")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("HistoryOffense").append(')')
    }

    /**
     * Keys may arrive in any order. A repeated key overwrites the earlier value, so the last one
     * wins.
     */
    override fun fromJson(reader: JsonReader): HistoryOffense {
        // Every local starts as null, so after the loop a null required field means its key never
        // appeared.
        var type: HistoryProductType? = null
        var chargedDate: ApiDate? = null
        var financialTransactionId: String? = null
        var referenceDate: ApiDate? = null
        var id: String? = null
        var reference: String? = null
        var plate: Plate? = null
        var centerManagedId: String? = null
        var emissionDate: ApiDate? = null
        var cost: Price? = null
        var base: PriceDescription? = null
        var fees: PriceDescription? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Here a key that is present but holds JSON null fails at once. For example,
                    // {"type": null} throws immediately, while an object with no "type" key is
                    // read to the end and fails only in the final constructor call.
                    type = historyProductTypeAdapter.fromJson(reader) ?: throw
                            unexpectedNull("type", "type", reader)
                }
                // Nullable fields take whatever decodes, so a later duplicate key holding null
                // clears an earlier value.
                1 -> chargedDate = nullableApiDateAdapter.fromJson(reader)
                2 -> financialTransactionId = nullableStringAdapter.fromJson(reader)
                3 -> referenceDate = apiDateAdapter.fromJson(reader) ?: throw
                        unexpectedNull("referenceDate", "referenceDate", reader)
                4 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                5 -> reference = stringAdapter.fromJson(reader) ?: throw
                        unexpectedNull("reference", "reference", reader)
                6 -> plate = plateAdapter.fromJson(reader) ?: throw unexpectedNull("plate", "plate",
                    reader)
                7 -> centerManagedId = stringAdapter.fromJson(reader) ?: throw
                        unexpectedNull("centerManagedId", "centerManagedId", reader)
                8 -> emissionDate = apiDateAdapter.fromJson(reader) ?: throw
                        unexpectedNull("emissionDate", "emissionDate", reader)
                9 -> cost = priceAdapter.fromJson(reader) ?: throw unexpectedNull("cost", "cost",
                    reader)
                10 -> base = priceDescriptionAdapter.fromJson(reader) ?: throw
                        unexpectedNull("base", "base", reader)
                11 -> fees = nullablePriceDescriptionAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unread, so skipName must consume it
                    // before skipValue discards the value. Without this the reader would be out of
                    // step with the object.
                    reader.skipValue()
                }
            }
        }
        // The closing brace is consumed before any required-field check runs. A missing field is
        // therefore reported only after the whole object has been read.
        reader.endObject()
        // missingProperty covers keys that never appeared, while the three nullable fields pass
        // through unchecked.
        return HistoryOffense(
            type = type ?: throw missingProperty("type", "type", reader),
            referenceDate = referenceDate ?: throw missingProperty("referenceDate",
                "referenceDate", reader),
            id = id ?: throw missingProperty("id", "id", reader),
            reference = reference ?: throw missingProperty("reference", "reference", reader),
            plate = plate ?: throw missingProperty("plate", "plate", reader),
            centerManagedId = centerManagedId ?: throw missingProperty("centerManagedId",
                "centerManagedId", reader),
            emissionDate = emissionDate ?: throw missingProperty("emissionDate", "emissionDate",
                reader),
            cost = cost ?: throw missingProperty("cost", "cost", reader),
            base = base ?: throw missingProperty("base", "base", reader),
            chargedDate = chargedDate,
            financialTransactionId = financialTransactionId,
            fees = fees
        )
    }

    /**
     * The keys are written in the same order as the options table. Nullable fields are handed to
     * their nullable adapters, and the writer's own null setting decides how those nulls appear.
     */
    override fun toJson(writer: JsonWriter, value_: HistoryOffense?) {
        // A null HistoryOffense is rejected, and callers that need to write null must wrap this
        // adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        historyProductTypeAdapter.toJson(writer, value_.type)
        writer.name("chargedDate")
        nullableApiDateAdapter.toJson(writer, value_.chargedDate)
        writer.name("financialTransactionId")
        nullableStringAdapter.toJson(writer, value_.financialTransactionId)
        writer.name("referenceDate")
        apiDateAdapter.toJson(writer, value_.referenceDate)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("reference")
        stringAdapter.toJson(writer, value_.reference)
        writer.name("plate")
        plateAdapter.toJson(writer, value_.plate)
        writer.name("centerManagedId")
        stringAdapter.toJson(writer, value_.centerManagedId)
        writer.name("emissionDate")
        apiDateAdapter.toJson(writer, value_.emissionDate)
        writer.name("cost")
        priceAdapter.toJson(writer, value_.cost)
        writer.name("base")
        priceDescriptionAdapter.toJson(writer, value_.base)
        writer.name("fees")
        nullablePriceDescriptionAdapter.toJson(writer, value_.fees)
        writer.endObject()
    }
}
