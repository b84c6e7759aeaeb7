/*
 * Reads and writes MultipassPromiseResponse as a JSON object through Moshi. The constructor
 * fetches one child adapter per field type from the given Moshi instance, and both directions
 * reuse them on every call. fromJson matches each key against a fixed name table, hands the value
 * to the matching child adapter and holds it in a local. It builds the response only after the
 * object closes, throwing if a required field was null or never seen. toJson writes all thirteen
 * fields in the table's order, and writes additionalInfo even when it is null.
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

class MultipassPromiseResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<MultipassPromiseResponse>() {
    /**
     * selectName returns the position of a key in this list, so "id" is 0 and "additionalInfo" is
     * 12, and the when branches in fromJson depend on that. Reordering this list without
     * renumbering those branches would put values into the wrong fields, and a key not listed here
     * yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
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
            "additionalInfo")

    /**
     * One String adapter serves id, name, centerManagedId and value, because all four have the
     * same type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            setOf(), "id")

    private val multipassTypeAdapter: JsonAdapter<MultipassType> = moshi.adapter(MultipassType::class.java,
            setOf(), "type")

    private val plateAdapter: JsonAdapter<Plate> = moshi.adapter(Plate::class.java,
            setOf(), "plate")

    private val priceAdapter: JsonAdapter<Price> = moshi.adapter(Price::class.java,
            setOf(), "cost")

    /**
     * Shared by base, fees and discounts, which all hold a PriceDescription.
     */
    private val priceDescriptionAdapter: JsonAdapter<PriceDescription> = moshi.adapter(PriceDescription::class.java,
            setOf(), "base")

    private val paymentMethodAdapter: JsonAdapter<PaymentMethod> = moshi.adapter(PaymentMethod::class.java,
            setOf(), "paymentMethod")

    private val apiDateAdapter: JsonAdapter<ApiDate> = moshi.adapter(ApiDate::class.java,
            setOf(), "endDate")

    /**
     * Its nullable type matches additionalInfo, the only field fromJson lets stay null.
     */
    private val nullableMultipassAdditionalInfoAdapter: JsonAdapter<MultipassAdditionalInfo?> = moshi.adapter(MultipassAdditionalInfo::class.java,
            setOf(), "additionalInfo")

    override fun toString(): String =
       StringBuilder(46)
        .append("GeneratedJsonAdapter(")
           .append("MultipassPromiseResponse")
        .append(')')
        .toString()
    /**
     * Keys may come in any order, and a repeated key overwrites the earlier value. A JSON null on
     * a required key throws unexpectedNull at once. For example, "plate": null fails in branch 5
     * before later keys are read, while a required key that never appears throws missingProperty
     * when the response is built.
     */
    override fun fromJson(reader: JsonReader): MultipassPromiseResponse {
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
        var additionalInfo: MultipassAdditionalInfo? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> type = multipassTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                3 -> centerManagedId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("centerManagedId",
                        "centerManagedId", reader)
                // The first argument names the property, while "value" is the JSON key. This is
                // the only field where the two differ.
                4 -> value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
                        "value", reader)
                5 -> plate = plateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("plate",
                        "plate", reader)
                6 -> cost = priceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cost",
                        "cost", reader)
                7 -> base = priceDescriptionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("base",
                        "base", reader)
                8 -> fees = priceDescriptionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fees",
                        "fees", reader)
                9 -> discounts = priceDescriptionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("discounts",
                        "discounts", reader)
                10 -> paymentMethod = paymentMethodAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentMethod",
                        "paymentMethod", reader)
                11 -> endDate = apiDateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endDate",
                        "endDate", reader)
                // There is no null check here, so a JSON null leaves additionalInfo null, and so
                // does an absent key.
                12 -> additionalInfo = nullableMultipassAdditionalInfoAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the whole value, nested objects included, lets
                    // unknown keys pass without stopping the parse.
                    reader.skipValue()
                }
            }
        }
        // endObject consumes the closing brace, so an enclosing reader continues after this
        // object.
        reader.endObject()
        // Arguments are positional, so their order must follow the constructor's parameters. Only
        // additionalInfo may be passed as null.
        return MultipassPromiseResponse(
           id ?: throw Util.missingProperty("id", "id", reader),
           type ?: throw Util.missingProperty("type", "type", reader),
           name ?: throw Util.missingProperty("name", "name", reader),
           centerManagedId ?: throw Util.missingProperty("centerManagedId",
                        "centerManagedId", reader),
           value ?: throw Util.missingProperty("value__", "value", reader),
           plate ?: throw Util.missingProperty("plate", "plate", reader),
           cost ?: throw Util.missingProperty("cost", "cost", reader),
           base ?: throw Util.missingProperty("base", "base", reader),
           fees ?: throw Util.missingProperty("fees", "fees", reader),
           discounts ?: throw Util.missingProperty("discounts", "discounts", reader),
           paymentMethod ?: throw Util.missingProperty("paymentMethod",
                        "paymentMethod", reader),
           endDate ?: throw Util.missingProperty("endDate", "endDate", reader),
           additionalInfo
        )
    }

    /**
     * A null response is rejected here instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: MultipassPromiseResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names are written in the same order as the options table, so output read back by
        // fromJson gives the same field values.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("type")
        multipassTypeAdapter.toJson(writer, value_.type)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("centerManagedId")
        stringAdapter.toJson(writer, value_.centerManagedId)
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.name("plate")
        plateAdapter.toJson(writer, value_.plate)
        writer.name("cost")
        priceAdapter.toJson(writer, value_.cost)
        writer.name("base")
        priceDescriptionAdapter.toJson(writer, value_.base)
        writer.name("fees")
        priceDescriptionAdapter.toJson(writer, value_.fees)
        writer.name("discounts")
        priceDescriptionAdapter.toJson(writer, value_.discounts)
        writer.name("paymentMethod")
        paymentMethodAdapter.toJson(writer, value_.paymentMethod)
        writer.name("endDate")
        apiDateAdapter.toJson(writer, value_.endDate)
        writer.name("additionalInfo")
        // The name is already written, so a null additionalInfo is passed to the nullable adapter,
        // which handles writing it.
        nullableMultipassAdditionalInfoAdapter.toJson(writer, value_.additionalInfo)
        writer.endObject()
    }
}
