/*
 * Reads and writes ConnectorGroupAvailability as a JSON object with status, description and usedAt
 * fields. Each field goes through an adapter fetched once from the Moshi instance at construction,
 * so the enum, the nested description object and the date each use whatever adapter that instance
 * provides. Parsing matches names by index, skips unknown names and rejects null or missing
 * fields. Writing emits the three fields in a fixed order.
 */
package com.solvezo.empark.data.api.electric_vehicle.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ConnectorGroupAvailabilityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ConnectorGroupAvailability>() {
    /**
     * Order matters: selectName returns 0 for status, 1 for description and 2 for usedAt, the
     * indices the when branches below use. Reordering this list without the branches would assign
     * values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "description", "usedAt")

    /**
     * The last argument names the field only for error messages if no adapter can be found, and
     * the empty set means no qualifier annotations apply.
     */
    private val connectorGroupAvailabilityStatusAdapter: JsonAdapter<ConnectorGroupAvailabilityStatus> =
        moshi.adapter(
            ConnectorGroupAvailabilityStatus::class.java,
            kotlin.collections.emptySet(), "status"
        )

    private val connectorGroupAvailabilityDescriptionAdapter: JsonAdapter<ConnectorGroupAvailabilityDescription> =
        moshi.adapter(
            ConnectorGroupAvailabilityDescription::class.java,
            kotlin.collections.emptySet(), "description"
        )

    private val apiDateAdapter: JsonAdapter<ApiDate> = moshi.adapter(
        ApiDate::class.java, kotlin.collections.emptySet(),
        "usedAt"
    )

    override fun toString(): String = "GeneratedJsonAdapter(ConnectorGroupAvailability)"

    override fun fromJson(reader: JsonReader): ConnectorGroupAvailability {
        var status: ConnectorGroupAvailabilityStatus? = null
        var description: ConnectorGroupAvailabilityDescription? = null
        var usedAt: ApiDate? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For example, {"status":null} fails here with unexpectedNull, while an object
                // lacking status gets past the loop and fails at the missingProperty check.
                0 -> status = connectorGroupAvailabilityStatusAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "status", "status", reader
                    )
                1 -> description = connectorGroupAvailabilityDescriptionAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "description", "description", reader
                    )
                2 -> usedAt = apiDateAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "usedAt", "usedAt", reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ConnectorGroupAvailability(
            status = status ?: throw Util.missingProperty("status", "status", reader),
            description = description ?: throw Util.missingProperty(
                "description", "description", reader
            ),
            usedAt = usedAt ?: throw Util.missingProperty("usedAt", "usedAt", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ConnectorGroupAvailability?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        connectorGroupAvailabilityStatusAdapter.toJson(writer, value_.status)
        writer.name("description")
        connectorGroupAvailabilityDescriptionAdapter.toJson(writer, value_.description)
        writer.name("usedAt")
        apiDateAdapter.toJson(writer, value_.usedAt)
        writer.endObject()
    }
}
