/*
 * Converts MultipassResponse objects to and from JSON objects with Moshi, requiring all thirteen
 * fields on read and writing all thirteen on write. The constructor gets one delegate adapter per
 * field type from the given Moshi, and fromJson and toJson send each field through those
 * delegates. The String, PriceDescription and ApiDate delegates are each shared by several fields.
 * Reading fills local nullable variables in whatever order keys arrive, then checks them once the
 * object ends. A JSON null therefore fails at its own key, while an absent key fails only after
 * the whole object has been read.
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
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

@Suppress("unchecked_cast")
class MultipassResponseJsonAdapter(
        moshi: Moshi
) : JsonAdapter<MultipassResponse>() {

    /**
     * A key's position in this list is the index selectName returns, so the when branches in
     * fromJson depend on this exact order: "id" is 0 and "chargedDate" is 12. Inserting or moving
     * a name means renumbering those branches to match.
     */
    private val options = JsonReader.Options.of("id",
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
            "chargedDate")
    /**
     * Shared by id, name, centerManagedId and value, although only "id" is passed as its name.
     */
    private val stringAdapter = moshi.adapter(String::class.java,
            emptySet(),
            "id")
    private val multipassTypeAdapter = moshi.adapter(MultipassType::class.java,
            emptySet(),
            "type")
    private val plateAdapter = moshi.adapter(Plate::class.java,
            emptySet(),
            "plate")
    private val priceAdapter = moshi.adapter(Price::class.java,
            emptySet(),
            "cost")
    /**
     * One instance serves base, fees and discounts.
     */
    private val priceDescriptionAdapter = moshi.adapter(PriceDescription::class.java,
            emptySet(),
            "base")
    private val paymentMethodAdapter = moshi.adapter(PaymentMethod::class.java,
            emptySet(),
            "paymentMethod")
    /**
     * Serves both endDate and chargedDate.
     */
    private val apiDateAdapter = moshi.adapter(ApiDate::class.java,
            emptySet(),
            "endDate")

    /**
     * Returns the fixed text GeneratedJsonAdapter(MultipassResponse), used when the adapter is
     * printed.
     */
    override fun toString(): String {
        val s = StringBuilder(39).append("GeneratedJsonAdapter(").append("MultipassResponse").append(')')
                .toString()
        return s
    }

    /**
     * Expects the reader to be positioned at the start of an object, and consumes exactly that
     * object.
     */
    override fun fromJson(reader: JsonReader): MultipassResponse {
        reader.beginObject()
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
        var chargedDate: ApiDate? = null

        // Keys are handled in arrival order, and a key that appears twice keeps only its later
        // value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // A JSON null for a required key fails here at once, with the reader's path in
                    // the message, instead of waiting for the end-of-object checks.
                    if (id == null) {
                        throw unexpectedNull("id",
                                "id",
                                reader)
                    }
                }
                1 -> {
                    type = multipassTypeAdapter.fromJson(reader)
                    if (type == null) {
                        throw unexpectedNull("type",
                                "type",
                                reader)
                    }
                }
                2 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw unexpectedNull("name",
                                "name",
                                reader)
                    }
                }
                3 -> {
                    centerManagedId = stringAdapter.fromJson(reader)
                    if (centerManagedId == null) {
                        throw unexpectedNull("centerManagedId",
                                "centerManagedId",
                                reader)
                    }
                }
                4 -> {
                    value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        // value__ is the property name given to the error and value is the JSON
                        // key, so the message names this field both ways.
                        throw unexpectedNull("value__",
                                "value",
                                reader)
                    }
                }
                5 -> {
                    plate = plateAdapter.fromJson(reader)
                    if (plate == null) {
                        throw unexpectedNull("plate",
                                "plate",
                                reader)
                    }
                }
                6 -> {
                    cost = priceAdapter.fromJson(reader)
                    if (cost == null) {
                        throw unexpectedNull("cost",
                                "cost",
                                reader)
                    }
                }
                7 -> {
                    base = priceDescriptionAdapter.fromJson(reader)
                    if (base == null) {
                        throw unexpectedNull("base",
                                "base",
                                reader)
                    }
                }
                8 -> {
                    fees = priceDescriptionAdapter.fromJson(reader)
                    if (fees == null) {
                        throw unexpectedNull("fees",
                                "fees",
                                reader)
                    }
                }
                9 -> {
                    discounts = priceDescriptionAdapter.fromJson(reader)
                    if (discounts == null) {
                        throw unexpectedNull("discounts",
                                "discounts",
                                reader)
                    }
                }
                10 -> {
                    paymentMethod = paymentMethodAdapter.fromJson(reader)
                    if (paymentMethod == null) {
                        throw unexpectedNull("paymentMethod",
                                "paymentMethod",
                                reader)
                    }
                }
                11 -> {
                    endDate = apiDateAdapter.fromJson(reader)
                    if (endDate == null) {
                        throw unexpectedNull("endDate",
                                "endDate",
                                reader)
                    }
                }
                12 -> {
                    chargedDate = apiDateAdapter.fromJson(reader)
                    if (chargedDate == null) {
                        throw unexpectedNull("chargedDate",
                                "chargedDate",
                                reader)
                    }
                }
                -1 -> {
                    // Unknown keys are dropped together with their values, so an extra field such
                    // as "foo": {...} does not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace before validation, so after a successful return the reader
        // sits just past this object.
        reader.endObject()
        // Checks run in declaration order and throw on the first absent field only, so an object
        // lacking both plate and cost reports plate.
        if (id == null) {
            throw missingProperty("id",
                    "id",
                    reader)
        } else if (type == null) {
            throw missingProperty("type",
                    "type",
                    reader)
        } else if (name == null) {
            throw missingProperty("name",
                    "name",
                    reader)
        } else if (centerManagedId == null) {
            throw missingProperty("centerManagedId",
                    "centerManagedId",
                    reader)
        } else if (value == null) {
            throw missingProperty("value__",
                    "value",
                    reader)
        } else if (plate == null) {
            throw missingProperty("plate",
                    "plate",
                    reader)
        } else if (cost == null) {
            throw missingProperty("cost",
                    "cost",
                    reader)
        } else if (base == null) {
            throw missingProperty("base",
                    "base",
                    reader)
        } else if (fees == null) {
            throw missingProperty("fees",
                    "fees",
                    reader)
        } else if (discounts == null) {
            throw missingProperty("discounts",
                    "discounts",
                    reader)
        } else if (paymentMethod == null) {
            throw missingProperty("paymentMethod",
                    "paymentMethod",
                    reader)
        } else if (endDate == null) {
            throw missingProperty("endDate",
                    "endDate",
                    reader)
        } else if (chargedDate == null) {
            throw missingProperty("chargedDate",
                    "chargedDate",
                    reader)
        } else {
            // Reached only when all thirteen locals are non-null, which lets smart casts pass them
            // to the non-null constructor parameters.
            return MultipassResponse(id = id, type = type, name = name, centerManagedId = centerManagedId,
                    value = value, plate = plate, cost = cost,
                    base = base, fees = fees, discounts = discounts, paymentMethod = paymentMethod, endDate = endDate,
                    chargedDate = chargedDate)
        }
    }

    /**
     * Writes keys in the same order as the options list and always emits all thirteen.
     */
    override fun toJson(writer: JsonWriter,
                        value_: MultipassResponse?) {
        // Null input is rejected here. Callers who need to write null must wrap the adapter with
        // nullSafe(), which writes JSON null itself.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each name call must come before its value, because the delegates write only the value.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer,
                value_.id)
        writer.name("type")
        multipassTypeAdapter.toJson(writer,
                value_.type)
        writer.name("name")
        stringAdapter.toJson(writer,
                value_.name)
        writer.name("centerManagedId")
        stringAdapter.toJson(writer,
                value_.centerManagedId)
        writer.name("value")
        stringAdapter.toJson(writer,
                value_.value)
        writer.name("plate")
        plateAdapter.toJson(writer,
                value_.plate)
        writer.name("cost")
        priceAdapter.toJson(writer,
                value_.cost)
        writer.name("base")
        priceDescriptionAdapter.toJson(writer,
                value_.base)
        writer.name("fees")
        priceDescriptionAdapter.toJson(writer,
                value_.fees)
        writer.name("discounts")
        priceDescriptionAdapter.toJson(writer,
                value_.discounts)
        writer.name("paymentMethod")
        paymentMethodAdapter.toJson(writer,
                value_.paymentMethod)
        writer.name("endDate")
        apiDateAdapter.toJson(writer,
                value_.endDate)
        writer.name("chargedDate")
        apiDateAdapter.toJson(writer,
                value_.chargedDate)
        writer.endObject()
    }
}
