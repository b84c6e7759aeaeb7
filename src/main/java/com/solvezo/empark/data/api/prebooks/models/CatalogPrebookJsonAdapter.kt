/*
 * Reads and writes CatalogPrebook as a flat JSON object whose eight keys match the property names.
 * fromJson collects values in any key order into nullable locals and skips keys it does not know.
 * Only after the closing brace does it check that each field arrived, before calling the
 * constructor. toJson emits the eight keys in declaration order through the same per-type
 * adapters, which are obtained from Moshi once in the constructor.
 */
package com.solvezo.empark.data.api.prebooks.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class CatalogPrebookJsonAdapter(moshi: Moshi) : JsonAdapter<CatalogPrebook>() {

    /**
     * A key's index in this list equals its case number in fromJson: id is 0 and costPerTimeUnit
     * is 7.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "type", "platesUpdatable", "paymentMethodTypes", "parkId", "cost", "costPerTimeUnit")

    /**
     * Shared by id, name and parkId.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "id")

    private val prebookTypeAdapter: JsonAdapter<PrebookType> = moshi.adapter<PrebookType>(PrebookType::class.java, emptySet(), "type")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "platesUpdatable")

    /**
     * Requested as a parameterized MutableList of String, which is java.util.List<String> at
     * runtime, so Moshi supplies its collection adapter for a JSON array of strings.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter<List<String>>(Types.newParameterizedType(MutableList::class.java, String::class.java), emptySet(), "paymentMethodTypes")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.java, emptySet(), "cost")

    private val costPerTimeUnitAdapter: JsonAdapter<CostPerTimeUnit> = moshi.adapter<CostPerTimeUnit>(CostPerTimeUnit::class.java, emptySet(), "costPerTimeUnit")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("CatalogPrebook").append(')')
    }

    override fun fromJson(reader: JsonReader): CatalogPrebook {
        var id: String? = null
        var name: String? = null
        var type: PrebookType? = null
        var platesUpdatable: Boolean? = null
        var paymentMethodTypes: List<String>? = null
        var parkId: String? = null
        var cost: Double? = null
        var costPerTimeUnit: CostPerTimeUnit? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives -1 for a key outside options, such as an extra "currency" key,
            // which is then skipped along with its value.
            when (reader.selectName(this.options)) {
                 0 -> {
                    // A JSON null for any field throws unexpectedNull at once, naming both the
                    // property and the JSON key.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                 1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }
                 2 -> {
                    type = prebookTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                }
                 3 -> {
                    platesUpdatable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("platesUpdatable", "platesUpdatable", reader)
                }
                 4 -> {
                    paymentMethodTypes = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentMethodTypes", "paymentMethodTypes", reader)
                }
                 5 -> {
                    parkId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("parkId", "parkId", reader)
                }
                 6 -> {
                    // Moshi's double reading also accepts a quoted number, so "cost":"2.5" yields
                    // 2.5.
                    cost = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cost", "cost", reader)
                }
                 7 -> {
                    costPerTimeUnit = costPerTimeUnitAdapter.fromJson(reader) ?: throw Util.unexpectedNull("costPerTimeUnit", "costPerTimeUnit", reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject requires the reader to be at the closing brace, which the loop guarantees by
        // consuming every name and value.
        reader.endObject()

        // Each absent key is reported here in property order; with only id and name present, type
        // is the one named.
        if (id == null) throw Util.missingProperty("id", "id", reader)
        if (name == null) throw Util.missingProperty("name", "name", reader)
        if (type == null) throw Util.missingProperty("type", "type", reader)
        if (platesUpdatable == null) throw Util.missingProperty("platesUpdatable", "platesUpdatable", reader)
        if (paymentMethodTypes == null) throw Util.missingProperty("paymentMethodTypes", "paymentMethodTypes", reader)
        if (parkId == null) throw Util.missingProperty("parkId", "parkId", reader)
        if (cost == null) throw Util.missingProperty("cost", "cost", reader)
        if (costPerTimeUnit == null) throw Util.missingProperty("costPerTimeUnit", "costPerTimeUnit", reader)

        // Every local is smart-cast to non-null by the checks above, so the constructor receives
        // no nulls.
        return CatalogPrebook(
            id = id,
            name = name,
            type = type,
            platesUpdatable = platesUpdatable,
            paymentMethodTypes = paymentMethodTypes,
            parkId = parkId,
            cost = cost,
            costPerTimeUnit = costPerTimeUnit
        )
    }

    override fun toJson(writer: JsonWriter, value: CatalogPrebook?) {
        // Null is refused instead of emitted as JSON null; wrap with nullSafe() for nullable
        // positions.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // Keys are written under the same names that options matches, so fromJson can read this
        // output back.
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("type")
        prebookTypeAdapter.toJson(writer, value.type)
        writer.name("platesUpdatable")
        booleanAdapter.toJson(writer, value.platesUpdatable)
        writer.name("paymentMethodTypes")
        listOfStringAdapter.toJson(writer, value.paymentMethodTypes)
        writer.name("parkId")
        stringAdapter.toJson(writer, value.parkId)
        writer.name("cost")
        doubleAdapter.toJson(writer, value.cost)
        writer.name("costPerTimeUnit")
        costPerTimeUnitAdapter.toJson(writer, value.costPerTimeUnit)
        writer.endObject()
    }
}
