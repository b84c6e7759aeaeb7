/*
 * Converts Campaign to and from a JSON object with seven keys, passing each value to an adapter
 * obtained from the given Moshi instance; the three string fields share one adapter. fromJson
 * fills nullable locals while scanning keys in any order, then checks the required ones after
 * endObject. toJson writes all seven keys in a fixed order. Only active may be null or absent in
 * the input.
 */
package com.solvezo.empark.data.api.campaigns.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class CampaignJsonAdapter(moshi: Moshi) : JsonAdapter<Campaign>() {

    /**
     * Positions map onto the when branches in fromJson, from id at 0 through resources at 6, so
     * both lists must change together.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "type", "title", "subtitle", "description", "active", "resources")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val campaignTypeAdapter: JsonAdapter<CampaignType> =
        moshi.adapter(CampaignType::class.java, emptySet(), "type")

    /**
     * javaObjectType requests the boxed Boolean, so this adapter can carry a JSON null through to
     * the nullable active field instead of failing.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "active")

    private val campaignResourcesAdapter: JsonAdapter<CampaignResources> =
        moshi.adapter(CampaignResources::class.java, emptySet(), "resources")

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Campaign").append(')')
    }

    override fun fromJson(reader: JsonReader): Campaign {

        var id: String? = null
        var type: CampaignType? = null
        var title: String? = null
        var subtitle: String? = null
        var description: String? = null
        var active: Boolean? = null
        var resources: CampaignResources? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // For example, an object with "title":null throws unexpectedNull as soon as that key
            // is read, while an object that simply lacks title finishes the loop and then throws
            // missingProperty for title.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> type = campaignTypeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)
                2 -> title = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("title", "title", reader)
                3 -> subtitle = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("subtitle", "subtitle", reader)
                4 -> description = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("description", "description", reader)
                // There is no null check here, so a JSON null and a missing key both leave active
                // null.
                5 -> active = nullableBooleanAdapter.fromJson(reader)
                6 -> resources = campaignResourcesAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("resources", "resources", reader)
                -1 -> {
                    // Unknown name: skip it together with its value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Required fields are checked in argument order, so when several are missing the error
        // names only the first, with id checked before type.
        return Campaign(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            subtitle = subtitle ?: throw Util.missingProperty("subtitle", "subtitle", reader),
            description = description ?: throw Util.missingProperty("description", "description", reader),
            active = active,
            resources = resources ?: throw Util.missingProperty("resources", "resources", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Campaign?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("type")
        campaignTypeAdapter.toJson(writer, value_.type)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("subtitle")
        stringAdapter.toJson(writer, value_.subtitle)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("active")
        // When active is null, a JSON null is written; whether the key then appears in the output
        // depends on the writer's serializeNulls setting.
        nullableBooleanAdapter.toJson(writer, value_.active)
        writer.name("resources")
        campaignResourcesAdapter.toJson(writer, value_.resources)
        writer.endObject()
    }
}
