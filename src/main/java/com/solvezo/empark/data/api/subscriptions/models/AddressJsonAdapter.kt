/*
 * Converts Address to and from a JSON object with Moshi. fromJson walks the object's keys and
 * matches each one against a fixed option list. It decodes every matched value with one shared
 * nullable-string adapter. Unknown keys are skipped and absent keys leave their field null, so {}
 * yields an Address of four nulls. toJson writes all four keys in a fixed order through the same
 * adapter.
 */
package com.solvezo.empark.data.api.subscriptions.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AddressJsonAdapter(moshi: Moshi) : JsonAdapter<Address>() {

    /**
     * Indexes 0 to 3 follow this order and must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("street", "city", "postalCode",
            "country")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "street")

    override fun toString(): String {
        return StringBuilder(29)
                .append("GeneratedJsonAdapter(").append("Address").append(')')
                .toString()
    }

    override fun fromJson(reader: JsonReader): Address {
        var street: String? = null
        var city: String? = null
        var postalCode: String? = null
        var country: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the value read earlier.
            when (reader.selectName(options)) {
                0 -> street = nullableStringAdapter.fromJson(reader)
                1 -> city = nullableStringAdapter.fromJson(reader)
                2 -> postalCode = nullableStringAdapter.fromJson(reader)
                3 -> country = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Address(street, city, postalCode, country)
    }

    override fun toJson(writer: JsonWriter, value_: Address?) {
        // A null Address is refused; wrapping this adapter with nullSafe() writes JSON null
        // instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("street")
        nullableStringAdapter.toJson(writer, value_.street)
        writer.name("city")
        nullableStringAdapter.toJson(writer, value_.city)
        writer.name("postalCode")
        nullableStringAdapter.toJson(writer, value_.postalCode)
        writer.name("country")
        nullableStringAdapter.toJson(writer, value_.country)
        writer.endObject()
    }
}
