/*
 * Converts OffensePayment values to and from JSON objects with Moshi. Reading walks the object's
 * keys once and matches each key by position against a fixed table of ten names. Each value goes
 * to a per-type adapter that is fetched from the Moshi instance once, at construction. Unknown
 * keys are skipped, and the required fields are checked only after the object closes. Writing
 * emits the ten keys in that same table order, and only emissionDate and fees may be null in
 * either direction.
 */
package com.solvezo.empark.data.api.offenses.models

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

class OffensePaymentJsonAdapter(moshi: Moshi) : JsonAdapter<OffensePayment>() {
    /**
     * The position of each name here must match its branch number in fromJson; reordering this
     * list without the branches would put values into the wrong variables. selectName returns -1
     * for any name not in the list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "reference", "centerManagedId",
            "plate", "emissionDate", "cost", "base", "fees", "status", "paymentMethod")

    /**
     * One adapter serves id, reference and centerManagedId; the "id" label does not limit it to
     * that key.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val plateAdapter: JsonAdapter<Plate> = moshi.adapter(Plate::class.java, emptySet(),
            "plate")

    private val nullableApiDateAdapter: JsonAdapter<ApiDate?> = moshi.adapter(ApiDate::class.java,
            emptySet(), "emissionDate")

    private val priceAdapter: JsonAdapter<Price> = moshi.adapter(Price::class.java, emptySet(),
            "cost")

    private val priceDescriptionAdapter: JsonAdapter<PriceDescription> =
            moshi.adapter(PriceDescription::class.java, emptySet(), "base")

    /**
     * This uses the same PriceDescription lookup as the base adapter, but fromJson accepts null
     * from this one and rejects it from the base adapter.
     */
    private val nullablePriceDescriptionAdapter: JsonAdapter<PriceDescription?> =
            moshi.adapter(PriceDescription::class.java, emptySet(), "fees")

    private val offenseStatusAdapter: JsonAdapter<OffenseStatus> =
            moshi.adapter(OffenseStatus::class.java, emptySet(), "status")

    private val paymentMethodAdapter: JsonAdapter<PaymentMethod> =
            moshi.adapter(PaymentMethod::class.java, emptySet(), "paymentMethod")

    override fun toString(): String = "GeneratedJsonAdapter(OffensePayment)"

    /**
     * Every local starts as null so that two failures stay distinct: an explicit JSON null on a
     * required key throws unexpectedNull at once, while an absent key throws missingProperty only
     * after endObject. If a key repeats, the last value wins.
     */
    override fun fromJson(reader: JsonReader): OffensePayment {
        var id: String? = null
        var reference: String? = null
        var centerManagedId: String? = null
        var plate: Plate? = null
        var emissionDate: ApiDate? = null
        var cost: Price? = null
        var base: PriceDescription? = null
        var fees: PriceDescription? = null
        var status: OffenseStatus? = null
        var paymentMethod: PaymentMethod? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For example, {"id": null, ...} fails here, before the later keys are read.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> reference = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reference", "reference", reader)
                2 -> centerManagedId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("centerManagedId", "centerManagedId", reader)
                3 -> plate = plateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("plate", "plate", reader)
                // A JSON null and an absent key both leave emissionDate null; only this key and
                // fees tolerate that.
                4 -> emissionDate = nullableApiDateAdapter.fromJson(reader)
                5 -> cost = priceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cost", "cost", reader)
                6 -> base = priceDescriptionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("base", "base", reader)
                7 -> fees = nullablePriceDescriptionAdapter.fromJson(reader)
                8 -> status = offenseStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                9 -> paymentMethod = paymentMethodAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentMethod", "paymentMethod", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName does not consume an unmatched name, so both skips are needed;
                    // skipping only the name would leave the value to be read as the next name.
                    reader.skipValue()
                }
            }
        }
        // Required fields are checked in constructor order, so when several are absent the error
        // names the first of them, starting with id.
        reader.endObject()
        return OffensePayment(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                reference = reference ?: throw Util.missingProperty("reference", "reference", reader),
                centerManagedId = centerManagedId ?: throw Util.missingProperty("centerManagedId", "centerManagedId", reader),
                plate = plate ?: throw Util.missingProperty("plate", "plate", reader),
                emissionDate = emissionDate,
                cost = cost ?: throw Util.missingProperty("cost", "cost", reader),
                base = base ?: throw Util.missingProperty("base", "base", reader),
                fees = fees,
                status = status ?: throw Util.missingProperty("status", "status", reader),
                paymentMethod = paymentMethod ?: throw Util.missingProperty("paymentMethod", "paymentMethod", reader)
        )
    }

    /**
     * A null top-level value is rejected; callers that need null must wrap the adapter with
     * nullSafe(). Keys are written in the same order as the options table.
     */
    override fun toJson(writer: JsonWriter, value_: OffensePayment?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("reference")
        stringAdapter.toJson(writer, value_.reference)
        writer.name("centerManagedId")
        stringAdapter.toJson(writer, value_.centerManagedId)
        writer.name("plate")
        plateAdapter.toJson(writer, value_.plate)
        writer.name("emissionDate")
        // For a null emissionDate, Moshi's writer drops the pending name unless serializeNulls is
        // enabled, so the key may be missing from the output.
        nullableApiDateAdapter.toJson(writer, value_.emissionDate)
        writer.name("cost")
        priceAdapter.toJson(writer, value_.cost)
        writer.name("base")
        priceDescriptionAdapter.toJson(writer, value_.base)
        writer.name("fees")
        nullablePriceDescriptionAdapter.toJson(writer, value_.fees)
        writer.name("status")
        offenseStatusAdapter.toJson(writer, value_.status)
        writer.name("paymentMethod")
        paymentMethodAdapter.toJson(writer, value_.paymentMethod)
        writer.endObject()
    }
}
