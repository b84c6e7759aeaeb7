/*
 * Reads and writes a Tariff as a JSON object with id, description and an elements array, passing
 * each array item to the TariffElement adapter that Moshi resolves for List<TariffElement>. Both
 * adapters are fetched once at construction and reused on every call. Parsing fills nullable
 * locals while keys arrive in any order, then builds Tariff only after endObject, so every field
 * must be present and non-null. Writing emits the same three keys in a fixed order.
 */
package com.solvezo.empark.data.api.electric_vehicle.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.Types

class TariffJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Tariff>() {
    
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "description",
        "elements"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Types.newParameterizedType builds the List<TariffElement> type at runtime because generic
     * arguments are erased, and Moshi then supplies a list adapter that calls the element adapter
     * for each item.
     */
    private val listOfTariffElementAdapter: JsonAdapter<List<TariffElement>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                TariffElement::class.java
            ),
            emptySet(),
            "elements"
        )
    
    override fun fromJson(reader: JsonReader): Tariff {
        var id: String? = null
        var description: String? = null
        var elements: List<TariffElement>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    description = stringAdapter.fromJson(reader)
                    if (description == null) {
                        throw unexpectedNull("description", "description", reader)
                    }
                }
                2 -> {
                    // An empty array parses to an empty list and passes, so only a JSON null
                    // reaches the check below.
                    elements = listOfTariffElementAdapter.fromJson(reader)
                    if (elements == null) {
                        throw unexpectedNull("elements", "elements", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Example: {"id":"a","elements":[]} with no description throws a missing-property error
        // naming description, even though elements is valid.
        return Tariff(
            id = id ?: throw missingProperty("id", "id", reader),
            description = description ?: throw missingProperty("description", "description", reader),
            elements = elements ?: throw missingProperty("elements", "elements", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Tariff?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("elements")
        listOfTariffElementAdapter.toJson(writer, value_.elements)
        writer.endObject()
    }

    
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Tariff").append(')')
    }
}
