/*
 * Converts MultipassProduct to and from JSON with Moshi. fromJson reads the object's keys once and
 * matches each against the options list by index. It hands each value to a delegate adapter that
 * the Moshi instance supplies at construction, and it skips unknown keys. The five fields other
 * than costPerUnit are required: a JSON null fails as soon as it is read, and a missing key fails
 * after the object is closed. toJson writes the six keys in a fixed order through the same
 * delegates.
 */
package com.solvezo.empark.data.api.multipass.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.solvezo.empark.data.api.common.models.Price
import com.squareup.moshi.internal.Util

class MultipassProductJsonAdapter(moshi: Moshi) : JsonAdapter<MultipassProduct>() {
    /**
     * The key order fixes the index that selectName returns (id is 0 through costPerUnit at 5) and
     * must match the when branches in fromJson, so reordering one means reordering the other.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "name", "value", "price", "costPerUnit")
    /**
     * A single String adapter is shared by id, name and value.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")
    private val multipassTypeAdapter: JsonAdapter<MultipassType> =
        moshi.adapter(MultipassType::class.java, emptySet(), "type")
    private val priceAdapter: JsonAdapter<Price> = moshi.adapter(Price::class.java, emptySet(), "price")
    /**
     * Nullable, unlike the other delegates: fromJson stores whatever this returns without a null
     * check.
     */
    private val nullableMultipassCostPerUnitAdapter: JsonAdapter<MultipassCostPerUnit?> =
        moshi.adapter(MultipassCostPerUnit::class.java, emptySet(), "costPerUnit")

    /**
     * The capacity of 38 is the exact label length: 21 characters for the prefix with its
     * parenthesis, 16 for the model name and 1 for the closing parenthesis.
     */
    override fun toString(): String {
        return buildString(38) {
            append("GeneratedJsonAdapter(").append("MultipassProduct").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): MultipassProduct {
        // Each local starts null, so a null after the loop means the key never appeared; if a key
        // repeats, the last value wins.
        var id: String? = null
        var type: MultipassType? = null
        var name: String? = null
        var value: String? = null
        var price: Price? = null
        var costPerUnit: MultipassCostPerUnit? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 when the key is not listed.
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and its value must be consumed to keep the reader positioned
                    // on the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null here throws at once instead of reaching the missing-property
                    // check below.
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
                    value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        // The error reports value__ as the property name, alongside value as the
                        // JSON key.
                        throw Util.unexpectedNull("value__", "value", reader)
                    }
                }

                4 -> {
                    price = priceAdapter.fromJson(reader)
                    if (price == null) {
                        throw Util.unexpectedNull("price", "price", reader)
                    }
                }

                5 -> {
                    // An explicit null and an absent key both leave costPerUnit null, which the
                    // constructor accepts.
                    costPerUnit = nullableMultipassCostPerUnitAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()

        // Any required local still null means its key was absent; for example, {"id":"a"} gets
        // through the loop and then fails on type, the next field checked.
        return MultipassProduct(
            id =
                id ?: throw Util.missingProperty(
                    "id",
                    "id",
                    reader
                ),
            type =
                type ?: throw Util.missingProperty(
                    "type",
                    "type",
                    reader
                ),
            name =
                name ?: throw Util.missingProperty(
                    "name",
                    "name",
                    reader
                ),
            value =
                value ?: throw Util.missingProperty(
                    "value__",
                    "value",
                    reader
                ),
            price =
                price ?: throw Util.missingProperty(
                    "price",
                    "price",
                    reader
                ),
            costPerUnit = costPerUnit,
        )
    }

    override fun toJson(writer: JsonWriter, value_: MultipassProduct?) {
        // A null product is rejected here rather than being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("type")
        multipassTypeAdapter.toJson(writer, value_.type)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.name("price")
        priceAdapter.toJson(writer, value_.price)
        writer.name("costPerUnit")
        nullableMultipassCostPerUnitAdapter.toJson(writer, value_.costPerUnit)

        writer.endObject()
    }
}
