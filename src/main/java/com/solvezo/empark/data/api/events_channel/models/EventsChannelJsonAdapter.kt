/*
 * Converts EventsChannel to and from a JSON object with a single channelId key. fromJson matches
 * each key against a prepared options table and reads the value through a String adapter obtained
 * from Moshi, skipping any other key. toJson writes the one key back through the same adapter.
 */
package com.solvezo.empark.data.api.events_channel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EventsChannelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EventsChannel>() {

    /**
     * Index 0 from selectName means channelId, and any other key gives -1, so the when branches
     * depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("channelId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "channelId")

    override fun toString(): String = "GeneratedJsonAdapter(EventsChannel)"

    override fun fromJson(reader: JsonReader): EventsChannel {
        var channelId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for channelId fails here at once instead of being treated as an
                // absent key.
                0 -> channelId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channelId",
                            "channelId", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the key never appeared, channelId is still null and construction throws
        // missingProperty; for example, reading {} fails here.
        return EventsChannel(
            channelId = channelId ?: throw Util.missingProperty("channelId", "channelId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: EventsChannel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("channelId")
        stringAdapter.toJson(writer, value_.channelId)
        writer.endObject()
    }
}
