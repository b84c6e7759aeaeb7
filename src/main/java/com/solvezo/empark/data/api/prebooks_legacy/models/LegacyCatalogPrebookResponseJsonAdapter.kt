/*
 * Converts LegacyCatalogPrebookResponse to and from a JSON object with Moshi. fromJson reads each
 * key once and matches it against the eight names in options. It decodes the value with the
 * adapter fetched for that property's type and keeps it in a local. When the object closes, it
 * builds the response and fails if any property was absent. toJson writes the same eight keys in a
 * fixed order, and both directions share the adapters fetched from the Moshi instance when the
 * adapter is constructed.
 */
package com.solvezo.empark.data.api.prebooks_legacy.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class LegacyCatalogPrebookResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LegacyCatalogPrebookResponse>() {
    /**
     * The position of each name here is the index that selectName returns, so "id" is 0 and
     * "costPerTimeUnit" is 7; reordering or inserting a name without renumbering the when branches
     * in fromJson would send values to the wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "type",
            "platesUpdatable", "paymentMethodTypes", "parkId", "cost", "costPerTimeUnit")

    /**
     * This one adapter serves three properties, id, name and parkId, since all three are strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val legacyPrebookTypeAdapter: JsonAdapter<LegacyPrebookType> =
            moshi.adapter(LegacyPrebookType::class.java, emptySet(), "type")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "platesUpdatable")

    /**
     * A parameterized List<String> type is built because List::class.java alone carries no element
     * type, so Moshi could not pick the string adapter for the elements.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "paymentMethodTypes")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
            emptySet(), "cost")

    private val costPerTimeUnitAdapter: JsonAdapter<CostPerTimeUnit> =
            moshi.adapter(CostPerTimeUnit::class.java, emptySet(), "costPerTimeUnit")

    /**
     * The capacity of 50 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 28 for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(50) {
            append("GeneratedJsonAdapter(").append("LegacyCatalogPrebookResponse").append(')') }

    override fun fromJson(reader: JsonReader): LegacyCatalogPrebookResponse {
        // Every local starts as null so that, after the loop, a null still left means the key
        // never appeared in the object.
        var id: String? = null
        var name: String? = null
        var type: LegacyPrebookType? = null
        var platesUpdatable: Boolean? = null
        var paymentMethodTypes: List<String>? = null
        var parkId: String? = null
        var cost: Double? = null
        var costPerTimeUnit: CostPerTimeUnit? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice is decoded twice, and the later value overwrites the
            // earlier one.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails here at once with a JsonDataException naming the
                    // property, rather than being treated like a missing key.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                            reader)
                }
                2 -> {
                    type = legacyPrebookTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                            "type", reader)
                }
                3 -> {
                    platesUpdatable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("platesUpdatable",
                            "platesUpdatable", reader)
                }
                4 -> {
                    paymentMethodTypes = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentMethodTypes",
                            "paymentMethodTypes", reader)
                }
                5 -> {
                    parkId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("parkId", "parkId",
                            reader)
                }
                6 -> {
                    cost = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cost", "cost",
                            reader)
                }
                7 -> {
                    costPerTimeUnit = costPerTimeUnitAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("costPerTimeUnit", "costPerTimeUnit", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value keeps the reader positioned at the next key, so extra
                    // fields sent by the server are tolerated and ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence is checked only after endObject, so one missing key fails the whole read; for
        // example, an object with all keys but "cost" throws a missing-property error for cost.
        return LegacyCatalogPrebookResponse(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                platesUpdatable = platesUpdatable ?: throw Util.missingProperty("platesUpdatable",
                        "platesUpdatable", reader),
                paymentMethodTypes = paymentMethodTypes ?: throw Util.missingProperty("paymentMethodTypes",
                        "paymentMethodTypes", reader),
                parkId = parkId ?: throw Util.missingProperty("parkId", "parkId", reader),
                cost = cost ?: throw Util.missingProperty("cost", "cost", reader),
                costPerTimeUnit = costPerTimeUnit ?: throw Util.missingProperty("costPerTimeUnit",
                        "costPerTimeUnit", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: LegacyCatalogPrebookResponse?) {
        if (value_ == null) {
            // A null response cannot be written as a JSON null here; the caller must use
            // nullSafe() to get that behaviour.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always written in this order, whatever order they arrived in when the object
        // was read.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("type")
        legacyPrebookTypeAdapter.toJson(writer, value_.type)
        writer.name("platesUpdatable")
        booleanAdapter.toJson(writer, value_.platesUpdatable)
        writer.name("paymentMethodTypes")
        listOfStringAdapter.toJson(writer, value_.paymentMethodTypes)
        writer.name("parkId")
        stringAdapter.toJson(writer, value_.parkId)
        writer.name("cost")
        doubleAdapter.toJson(writer, value_.cost)
        writer.name("costPerTimeUnit")
        costPerTimeUnitAdapter.toJson(writer, value_.costPerTimeUnit)
        writer.endObject()
    }
}
