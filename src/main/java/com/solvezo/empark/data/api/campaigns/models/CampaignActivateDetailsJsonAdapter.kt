/*
 * Converts CampaignActivateDetails to and from a JSON object with the keys active and id, passing
 * each value to an adapter obtained from the given Moshi instance. Reading collects fields into
 * nullable locals in whatever key order arrives and builds the object only after the whole object
 * is consumed. Writing emits both keys in a fixed order.
 */
package com.solvezo.empark.data.api.campaigns.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class CampaignActivateDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<CampaignActivateDetails>() {

    /**
     * The positions here (active = 0, id = 1) must match the branches of the when in fromJson;
     * reordering one without the other assigns values to the wrong field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("active", "id")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "active")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * The capacity only presizes the builder and does not limit the resulting text.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("CampaignActivateDetails").append(')')
    }

    /**
     * A key present with a JSON null throws at once, while a key never seen throws only after
     * endObject. If a key repeats, its last value wins.
     */
    override fun fromJson(reader: JsonReader): CampaignActivateDetails {
        var active: Boolean? = null
        var id: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> active = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("active", "active", reader)
                1 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                -1 -> {
                    // Unknown name: skip it together with its value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CampaignActivateDetails(
            active = active ?: throw Util.missingProperty("active", "active", reader),
            id = id ?: throw Util.missingProperty("id", "id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CampaignActivateDetails?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("active")
        booleanAdapter.toJson(writer, value_.active)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }
}
