/*
 * Converts LegacyPrebookResponse to and from JSON with Moshi. The constructor looks up one
 * delegate adapter per value type from the supplied Moshi. fromJson walks the object's keys,
 * matches each against options by position and hands the value to that field's delegate. toJson
 * writes every field back under the same names. Ten of the eleven fields are required and may not
 * be JSON null; only messageMetadata may be absent or null.
 */
package com.solvezo.empark.data.api.prebooks_legacy.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.solvezo.empark.data.api.common.models.Plate
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * The Moshi instance is used only while constructing, to look up the delegates below; it is not
 * kept as a field.
 */
class LegacyPrebookResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LegacyPrebookResponse>() {
    /**
     * The order of these names fixes the index that selectName returns, and the when branches in
     * fromJson depend on it: "id" is 0 and "messageMetadata" is 10. Inserting or reordering a name
     * without renumbering those branches would route values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "type",
        "description",
        "parkId",
        "plate",
        "platesUpdatable",
        "startDate",
        "endDate",
        "totalCost",
        "status",
        "messageMetadata")

    /**
     * This one String delegate is shared by id, description and parkId, even though it is looked
     * up under the name "id".
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
            "id")

    private val legacyPrebookTypeAdapter: JsonAdapter<LegacyPrebookType> =
            moshi.adapter<LegacyPrebookType>(LegacyPrebookType::class.java, emptySet(), "type")

    private val plateAdapter: JsonAdapter<Plate> = moshi.adapter<Plate>(Plate::class.java, emptySet(),
            "plate")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, emptySet(),
            "platesUpdatable")

    /**
     * Shared by startDate and endDate.
     */
    private val apiDateAdapter: JsonAdapter<ApiDate> = moshi.adapter<ApiDate>(ApiDate::class.java, emptySet(),
            "startDate")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.java, emptySet(),
            "totalCost")

    private val legacyPrebookStatusAdapter: JsonAdapter<LegacyPrebookStatus> =
            moshi.adapter<LegacyPrebookStatus>(LegacyPrebookStatus::class.java, emptySet(), "status")

    /**
     * Typed as nullable because messageMetadata is the only field that fromJson accepts as JSON
     * null.
     */
    private val messageMetadataAdapter: JsonAdapter<LegacyPrebookMessageMetadata?> =
            moshi.adapter<LegacyPrebookMessageMetadata?>(LegacyPrebookMessageMetadata::class.java, emptySet(),
            "messageMetadata")

    /**
     * The capacity of 43 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 21 for "LegacyPrebookResponse" and 1 for ')'.
     */
    override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("LegacyPrebookResponse").append(')') }

    override fun fromJson(reader: JsonReader): LegacyPrebookResponse {
        // Every field starts as null, so null means "not seen yet". The missingProperty checks
        // after the loop rely on this.
        var id: String? = null
        var type: LegacyPrebookType? = null
        var description: String? = null
        var parkId: String? = null
        var plate: Plate? = null
        var platesUpdatable: Boolean? = null
        var startDate: ApiDate? = null
        var endDate: ApiDate? = null
        var totalCost: Double? = null
        var status: LegacyPrebookStatus? = null

        var messageMetadata: LegacyPrebookMessageMetadata? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's position in options, or -1 for a key not listed there. If
            // a key appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                // In every required branch, a JSON null fails at once through unexpectedNull,
                // before the rest of the object is read.
                0 -> {
                    // id
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                }

                1 -> {
                    // type
                    type = legacyPrebookTypeAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("type", "type", reader)
                }

                2 -> {
                    // description
                    description = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("description", "description", reader)
                }

                3 -> {
                    // parkId
                    parkId = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("parkId", "parkId", reader)
                }

                4 -> {
                    // plate
                    plate = plateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("plate",
                        "plate", reader)
                }

                5 -> {
                    // platesUpdatable
                    platesUpdatable = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("platesUpdatable", "platesUpdatable", reader)
                }

                6 -> {
                    // startDate
                    startDate = apiDateAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("startDate", "startDate", reader)
                }

                7 -> {
                    // endDate
                    endDate = apiDateAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "endDate", "endDate", reader)
                }

                8 -> {
                    // totalCost
                    totalCost = doubleAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("totalCost", "totalCost", reader)
                }

                9 -> {
                    // status
                    status = legacyPrebookStatusAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("status", "status", reader)
                }

                // There is no null check here, so an explicit null and an absent key both leave
                // messageMetadata null.
                10 -> {
                    // messageMetadata
                    messageMetadata = messageMetadataAdapter.fromJson(reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are dropped together with their whole value, nested objects
                    // included, so extra fields do not fail parsing. For example, in
                    // {"id":"A","foo":{"x":1}} the key "foo" and its object are skipped.
                    reader.skipValue()
                }
            }
        }
        // The closing brace is consumed before any checks run. After that, each required key never
        // seen throws through missingProperty. If several are missing, the first one in this
        // argument order, starting with id, is the one reported.
        reader.endObject()
        return LegacyPrebookResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            description = description ?: throw Util.missingProperty("description", "description",
                reader),
            parkId = parkId ?: throw Util.missingProperty("parkId", "parkId", reader),
            plate = plate ?: throw Util.missingProperty("plate", "plate", reader),
            platesUpdatable = platesUpdatable ?: throw Util.missingProperty("platesUpdatable",
                "platesUpdatable", reader),
            startDate = startDate ?: throw Util.missingProperty("startDate", "startDate", reader),
            endDate = endDate ?: throw Util.missingProperty("endDate", "endDate", reader),
            totalCost = totalCost ?: throw Util.missingProperty("totalCost", "totalCost", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
            messageMetadata = messageMetadata,
        )
    }

    /**
     * Keys are written in the same order as options, and each value goes through the same delegate
     * its field is read with.
     */
    override fun toJson(
        writer: JsonWriter,
        value_: LegacyPrebookResponse?,
    ) {
        // A null response is rejected outright rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("type")
        legacyPrebookTypeAdapter.toJson(writer, value_.type)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("parkId")
        stringAdapter.toJson(writer, value_.parkId)
        writer.name("plate")
        plateAdapter.toJson(writer, value_.plate)
        writer.name("platesUpdatable")
        booleanAdapter.toJson(writer, value_.platesUpdatable)
        writer.name("startDate")
        apiDateAdapter.toJson(writer, value_.startDate)
        writer.name("endDate")
        apiDateAdapter.toJson(writer, value_.endDate)
        writer.name("totalCost")
        doubleAdapter.toJson(writer, value_.totalCost)
        writer.name("status")
        legacyPrebookStatusAdapter.toJson(writer, value_.status)
        writer.name("messageMetadata")
        messageMetadataAdapter.toJson(writer, value_.messageMetadata)
        writer.endObject()
    }
}
