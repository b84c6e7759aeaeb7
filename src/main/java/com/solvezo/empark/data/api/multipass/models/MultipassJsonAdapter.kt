/*
 * Converts a Multipass to and from a JSON object with thirteen fixed keys, handing each value to a
 * Moshi adapter obtained once in the constructor. fromJson reads the keys in any order into local
 * nullable slots and skips unknown keys. Only after the object closes does it check that every key
 * was seen. toJson writes all thirteen keys in the order of the options table. The position of
 * each name in options must match the branch numbers in fromJson, so adding or reordering a key
 * means changing both.
 */
package com.solvezo.empark.data.api.multipass.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.solvezo.empark.data.api.common.models.Plate
import com.solvezo.empark.data.api.common.models.Price
import com.solvezo.empark.data.api.common.models.PriceDescription
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter for [Multipass].
 */
class MultipassJsonAdapter(moshi: Moshi) : JsonAdapter<Multipass>() {
    /**
     * Names are matched by index: selectName returns 0 for "id", 5 for "plate", 12 for
     * "chargedDate" and -1 for any other name.
     */
    private val options = JsonReader.Options.of(
        "id",
        "type",
        "name",
        "centerManagedId",
        "value",
        "plate",
        "cost",
        "base",
        "fees",
        "discounts",
        "paymentMethod",
        "endDate",
        "chargedDate"
    )

    /**
     * One String adapter serves id, name, centerManagedId and value.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val multipassTypeAdapter: JsonAdapter<MultipassType> =
        moshi.adapter(MultipassType::class.java, emptySet(), "type")
    /**
     * These adapters are typed nullable, so each read result is checked with ?: in fromJson, and a
     * JSON null for any key throws at once rather than being stored.
     */
    private val plateAdapter: JsonAdapter<Plate?> = moshi.adapter(Plate::class.java, emptySet(), "plate")
    private val priceAdapter: JsonAdapter<Price?> = moshi.adapter(Price::class.java, emptySet(), "cost")
    /**
     * Shared by base, fees and discounts.
     */
    private val priceDescriptionAdapter: JsonAdapter<PriceDescription?> =
        moshi.adapter(PriceDescription::class.java, emptySet(), "base")
    private val paymentMethodAdapter: JsonAdapter<PaymentMethod?> =
        moshi.adapter(PaymentMethod::class.java, emptySet(), "paymentMethod")
    /**
     * Shared by endDate and chargedDate.
     */
    private val apiDateAdapter: JsonAdapter<ApiDate?> = moshi.adapter(ApiDate::class.java, emptySet(), "endDate")

    /**
     * 31 is the exact length of the text appended, so the builder never resizes.
     */
    override fun toString() = buildString(31) {
        append("GeneratedJsonAdapter(").append("Multipass").append(')')
    }

    /**
     * Reads one JSON object, so the reader must be positioned at its opening brace.
     */
    override fun fromJson(reader: JsonReader): Multipass {
        // Each slot starts null, meaning not seen yet, and only a non-null JSON value fills one.
        var id: String? = null
        var type: MultipassType? = null
        var name: String? = null
        var centerManagedId: String? = null
        var value: String? = null
        var plate: Plate? = null
        var cost: Price? = null
        var base: PriceDescription? = null
        var fees: PriceDescription? = null
        var discounts: PriceDescription? = null
        var paymentMethod: PaymentMethod? = null
        var endDate: ApiDate? = null
        var chargedDate: ApiDate? = null;

        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one, since each
            // branch simply reassigns its slot.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> type = multipassTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                3 -> centerManagedId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("centerManagedId", "centerManagedId", reader)
                // The first label passed for errors here is "value__", while the JSON key is
                // "value".
                4 -> value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value", reader)
                5 -> plate = plateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("plate", "plate", reader)
                6 -> cost = priceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cost", "cost", reader)
                7 -> base = priceDescriptionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("base", "base", reader)
                8 -> fees = priceDescriptionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fees", "fees", reader)
                9 -> discounts =
                    priceDescriptionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("discounts", "discounts", reader)
                10 -> paymentMethod =
                    paymentMethodAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentMethod", "paymentMethod", reader)
                11 -> endDate = apiDateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endDate", "endDate", reader)
                12 -> chargedDate =
                    apiDateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chargedDate", "chargedDate", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Closing the object before building means a missing-key error is raised only once the
        // whole object has been consumed; for example, an object lacking "fees" fails with
        // missingProperty for fees even after the other twelve keys were read.
        reader.endObject()
        return Multipass(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            centerManagedId = centerManagedId ?: throw Util.missingProperty("centerManagedId", "centerManagedId", reader),
            value = value ?: throw Util.missingProperty("value__", "value", reader),
            plate = plate ?: throw Util.missingProperty("plate", "plate", reader),
            cost = cost ?: throw Util.missingProperty("cost", "cost", reader),
            base = base ?: throw Util.missingProperty("base", "base", reader),
            fees = fees ?: throw Util.missingProperty("fees", "fees", reader),
            discounts = discounts ?: throw Util.missingProperty("discounts", "discounts", reader),
            paymentMethod = paymentMethod ?: throw Util.missingProperty("paymentMethod", "paymentMethod", reader),
            endDate = endDate ?: throw Util.missingProperty("endDate", "endDate", reader),
            chargedDate = chargedDate ?: throw Util.missingProperty("chargedDate", "chargedDate", reader),
        )
    }

    /**
     * Null input is rejected with a NullPointerException instead of writing a JSON null.
     */
    override fun toJson(writer: JsonWriter, multipass: Multipass?) {
        if (multipass == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, always in the same order as the options table, and none is
        // skipped.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, multipass.id)
        writer.name("type")
        multipassTypeAdapter.toJson(writer, multipass.type)
        writer.name("name")
        stringAdapter.toJson(writer, multipass.name)
        writer.name("centerManagedId")
        stringAdapter.toJson(writer, multipass.centerManagedId)
        writer.name("value")
        stringAdapter.toJson(writer, multipass.value)
        writer.name("plate")
        plateAdapter.toJson(writer, multipass.plate)
        writer.name("cost")
        priceAdapter.toJson(writer, multipass.cost)
        writer.name("base")
        priceDescriptionAdapter.toJson(writer, multipass.base)
        writer.name("fees")
        priceDescriptionAdapter.toJson(writer, multipass.fees)
        writer.name("discounts")
        priceDescriptionAdapter.toJson(writer, multipass.discounts)
        writer.name("paymentMethod")
        paymentMethodAdapter.toJson(writer, multipass.paymentMethod)
        writer.name("endDate")
        apiDateAdapter.toJson(writer, multipass.endDate)
        writer.name("chargedDate")
        apiDateAdapter.toJson(writer, multipass.chargedDate)
        writer.endObject()
    }
}
