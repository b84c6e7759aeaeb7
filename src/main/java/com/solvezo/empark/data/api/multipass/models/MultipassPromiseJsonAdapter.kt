/*
 * Converts MultipassPromise objects to and from JSON objects with twelve fixed keys, and every key
 * is required and non-null. The constructor gets one delegate adapter per value type from the
 * given Moshi and keeps it for every call. The string adapter and the price-description adapter
 * each serve several keys. fromJson matches each key by its position in options, collects the
 * values into local variables, and builds the object only after checking that all twelve are
 * present. toJson writes the same keys in the same order, and unknown keys are skipped on read, so
 * extra fields don't make parsing fail.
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

class MultipassPromiseJsonAdapter(moshi: Moshi) : JsonAdapter<MultipassPromise>() {
    /**
     * selectName returns a key's position in this list, and fromJson's when branches depend on it,
     * so reordering or inserting a key must be mirrored there; for example, "value" is index 4 and
     * lands in branch 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "name", "centerManagedId",
            "value", "plate", "cost", "base", "fees", "discounts", "paymentMethod", "endDate")

    /**
     * One instance serves the id, name, centerManagedId and value keys, both when reading and when
     * writing.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")

    private val multipassTypeAdapter: JsonAdapter<MultipassType> = moshi.adapter(MultipassType::class.java,
            emptySet(), "type")

    private val plateAdapter: JsonAdapter<Plate> = moshi.adapter(Plate::class.java,
            emptySet(), "plate")

    private val priceAdapter: JsonAdapter<Price> = moshi.adapter(Price::class.java,
            emptySet(), "cost")

    /**
     * One instance serves the base, fees and discounts keys.
     */
    private val priceDescriptionAdapter: JsonAdapter<PriceDescription> = moshi.adapter(PriceDescription::class.java,
            emptySet(), "base")

    private val paymentMethodAdapter: JsonAdapter<PaymentMethod> = moshi.adapter(PaymentMethod::class.java,
            emptySet(), "paymentMethod")

    private val apiDateAdapter: JsonAdapter<ApiDate> = moshi.adapter(ApiDate::class.java,
            emptySet(), "endDate")

    override fun toString(): String {
        // A capacity of 38 fits the result exactly: 21 characters for "GeneratedJsonAdapter(", 16
        // for the type name and 1 for the closing parenthesis.
        return StringBuilder(38)
                .append("GeneratedJsonAdapter(").append("MultipassPromise").append(')')
                .toString()
    }

    override fun fromJson(reader: JsonReader): MultipassPromise {
        reader.beginObject()
        // Each local stays null until its key is read; if a key appears twice in the input, the
        // later value overwrites the earlier one.
        var id: String? = null
        var type: MultipassType? = null
        var name: String? = null
        var centerManagedId: String? = null
        var value__: String? = null
        var plate: Plate? = null
        var cost: Price? = null
        var base: PriceDescription? = null
        var fees: PriceDescription? = null
        var discounts: PriceDescription? = null
        var paymentMethod: PaymentMethod? = null
        var endDate: ApiDate? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails here at once, with the reader's path, instead of
                    // reaching the missing-property checks after the loop.
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    type = multipassTypeAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
                2 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }
                3 -> {
                    centerManagedId = stringAdapter.fromJson(reader)
                    if (centerManagedId == null) {
                        throw Util.unexpectedNull("centerManagedId", "centerManagedId", reader)
                    }
                }
                4 -> {
                    value__ = stringAdapter.fromJson(reader)
                    if (value__ == null) {
                        // The error names the local variable and the JSON key "value" separately,
                        // because the two differ.
                        throw Util.unexpectedNull("value__", "value", reader)
                    }
                }
                5 -> {
                    plate = plateAdapter.fromJson(reader)
                    if (plate == null) {
                        throw Util.unexpectedNull("plate", "plate", reader)
                    }
                }
                6 -> {
                    cost = priceAdapter.fromJson(reader)
                    if (cost == null) {
                        throw Util.unexpectedNull("cost", "cost", reader)
                    }
                }
                7 -> {
                    base = priceDescriptionAdapter.fromJson(reader)
                    if (base == null) {
                        throw Util.unexpectedNull("base", "base", reader)
                    }
                }
                8 -> {
                    fees = priceDescriptionAdapter.fromJson(reader)
                    if (fees == null) {
                        throw Util.unexpectedNull("fees", "fees", reader)
                    }
                }
                9 -> {
                    discounts = priceDescriptionAdapter.fromJson(reader)
                    if (discounts == null) {
                        throw Util.unexpectedNull("discounts", "discounts", reader)
                    }
                }
                10 -> {
                    paymentMethod = paymentMethodAdapter.fromJson(reader)
                    if (paymentMethod == null) {
                        throw Util.unexpectedNull("paymentMethod", "paymentMethod",
                                reader)
                    }
                }
                11 -> {
                    endDate = apiDateAdapter.fromJson(reader)
                    if (endDate == null) {
                        throw Util.unexpectedNull("endDate", "endDate", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name and its whole value, including any nested object or array, must
                    // both be consumed so that the next selectName starts at the following key.
                    reader.skipValue()
                }
            }
        }
        // The object is closed before validation, so a missing key is reported only after the
        // whole object has been read. Only the first absent key in this order is reported; an
        // input lacking both plate and cost reports plate.
        reader.endObject()
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }
        if (type == null) {
            throw Util.missingProperty("type", "type", reader)
        }
        if (name == null) {
            throw Util.missingProperty("name", "name", reader)
        }
        if (centerManagedId == null) {
            throw Util.missingProperty("centerManagedId", "centerManagedId", reader)
        }
        if (value__ == null) {
            throw Util.missingProperty("value__", "value", reader)
        }
        if (plate == null) {
            throw Util.missingProperty("plate", "plate", reader)
        }
        if (cost == null) {
            throw Util.missingProperty("cost", "cost", reader)
        }
        if (base == null) {
            throw Util.missingProperty("base", "base", reader)
        }
        if (fees == null) {
            throw Util.missingProperty("fees", "fees", reader)
        }
        if (discounts == null) {
            throw Util.missingProperty("discounts", "discounts", reader)
        }
        if (paymentMethod == null) {
            throw Util.missingProperty("paymentMethod", "paymentMethod", reader)
        }
        if (endDate == null) {
            throw Util.missingProperty("endDate", "endDate", reader)
        }
        // The checks above smart-cast every local to non-null.
        return MultipassPromise(
                id = id,
                type = type,
                name = name,
                centerManagedId = centerManagedId,
                value = value__,
                plate = plate,
                cost = cost,
                base = base,
                fees = fees,
                discounts = discounts,
                paymentMethod = paymentMethod,
                endDate = endDate
        )
    }

    override fun toJson(writer: JsonWriter, value_: MultipassPromise?) {
        // A null promise is rejected rather than written as JSON null; callers who need null
        // output wrap this adapter with nullSafe().
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Each key is followed by its delegate adapter's output, in the same order as options.
        writer.beginObject()
        with(writer) {
            name("id")
            stringAdapter.toJson(this, value_.id)
            name("type")
            multipassTypeAdapter.toJson(this, value_.type)
            name("name")
            stringAdapter.toJson(this, value_.name)
            name("centerManagedId")
            stringAdapter.toJson(this, value_.centerManagedId)
            name("value")
            stringAdapter.toJson(this, value_.value)
            name("plate")
            plateAdapter.toJson(this, value_.plate)
            name("cost")
            priceAdapter.toJson(this, value_.cost)
            name("base")
            priceDescriptionAdapter.toJson(this, value_.base)
            name("fees")
            priceDescriptionAdapter.toJson(this, value_.fees)
            name("discounts")
            priceDescriptionAdapter.toJson(this, value_.discounts)
            name("paymentMethod")
            paymentMethodAdapter.toJson(this, value_.paymentMethod)
            name("endDate")
            apiDateAdapter.toJson(this, value_.endDate)
            endObject()
        }
    }
}
