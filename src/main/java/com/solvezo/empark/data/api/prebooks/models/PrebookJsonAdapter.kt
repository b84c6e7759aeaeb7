/*
 * Converts a Prebook to and from a JSON object with Moshi, using one delegate adapter per field
 * type, all fetched from the Moshi instance at construction. fromJson walks the object's keys and
 * matches each against a fixed name table by index. It stores each decoded value in a local and
 * builds the Prebook only after the object closes, so key order in the JSON does not matter.
 * toJson writes the same eleven names in declaration order. Apart from its delegates, the adapter
 * keeps no state between calls.
 */
package com.solvezo.empark.data.api.prebooks.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.solvezo.empark.data.api.common.models.Plate
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PrebookJsonAdapter(moshi: Moshi): JsonAdapter<Prebook>() {
    /**
     * The position of a name in this list is the value selectName returns, and each when branch in
     * fromJson is keyed to it: "id" is 0 and "messageMetadata" is 10. Reordering the names without
     * changing the branches would send values to the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "type", "description", "parkId", "plate", "platesUpdatable", "startDate", "endDate", "totalCost", "status", "messageMetadata")
    /**
     * One String adapter serves id, description and parkId, and apiDateAdapter below serves both
     * startDate and endDate. The last argument names the field the lookup is made for.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val prebookTypeAdapter: JsonAdapter<PrebookType> = moshi.adapter(PrebookType::class.java, emptySet(), "type")
    private val plateAdapter: JsonAdapter<Plate> = moshi.adapter(Plate::class.java, emptySet(), "plate")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "platesUpdatable")
    private val apiDateAdapter: JsonAdapter<ApiDate> = moshi.adapter(ApiDate::class.java, emptySet(), "startDate")
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "totalCost")
    private val prebookStatusAdapter: JsonAdapter<PrebookStatus> = moshi.adapter(PrebookStatus::class.java, emptySet(), "status")
    /**
     * This is the only nullable delegate, because messageMetadata is the one field whose JSON null
     * or absence yields null instead of an error.
     */
    private val nullableMessageMetadataAdapter: JsonAdapter<MessageMetadata?> = moshi.adapter(MessageMetadata::class.java, emptySet(), "messageMetadata")
    /**
     * The capacity 29 is the exact length of "GeneratedJsonAdapter(Prebook)": 21 + 7 + 1
     * characters.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Prebook").append(')')
    }

    /**
     * A local that is still null after the loop means its key never appeared. A key that is
     * present with a JSON null fails at once inside the loop.
     */
    override fun fromJson(reader: JsonReader): Prebook {
        // Locals start null to mark "not yet seen". A repeated key overwrites the earlier value,
        // so {"id":"a","id":"b"} yields id "b".
        var id: String? = null
        var type: PrebookType? = null
        var description: String? = null
        var parkId: String? = null
        var plate: Plate? = null
        var platesUpdatable: Boolean? = null
        var startDate: ApiDate? = null
        var endDate: ApiDate? = null
        var totalCost: Double? = null
        var status: PrebookStatus? = null
        var messageMetadata: MessageMetadata? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matching index from options, or -1 for any name not in the
            // table.
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key such as "foo" is skipped together with its value, so the
                    // reader stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // This catches an explicit "id": null and reports the reader's JSON path.
                    // Every other required field repeats the same check.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    type = prebookTypeAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
                2 -> {
                    description = stringAdapter.fromJson(reader)
                    if (description == null) {
                        throw Util.unexpectedNull("description", "description", reader)
                    }
                }
                3 -> {
                    parkId = stringAdapter.fromJson(reader)
                    if (parkId == null) {
                        throw Util.unexpectedNull("parkId", "parkId", reader)
                    }
                }
                4 -> {
                    plate = plateAdapter.fromJson(reader)
                    if (plate == null) {
                        throw Util.unexpectedNull("plate", "plate", reader)
                    }
                }
                5 -> {
                    platesUpdatable = booleanAdapter.fromJson(reader)
                    if (platesUpdatable == null) {
                        throw Util.unexpectedNull("platesUpdatable", "platesUpdatable", reader)
                    }
                }
                6 -> {
                    startDate = apiDateAdapter.fromJson(reader)
                    if (startDate == null) {
                        throw Util.unexpectedNull("startDate", "startDate", reader)
                    }
                }
                7 -> {
                    endDate = apiDateAdapter.fromJson(reader)
                    if (endDate == null) {
                        throw Util.unexpectedNull("endDate", "endDate", reader)
                    }
                }
                8 -> {
                    totalCost = doubleAdapter.fromJson(reader)
                    if (totalCost == null) {
                        throw Util.unexpectedNull("totalCost", "totalCost", reader)
                    }
                }
                9 -> {
                    status = prebookStatusAdapter.fromJson(reader)
                    if (status == null) {
                        throw Util.unexpectedNull("status", "status", reader)
                    }
                }
                // There is no null check here, so both "messageMetadata": null and an absent key
                // leave it null.
                10 -> messageMetadata = nullableMessageMetadataAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // A required field that is still null here never appeared in the JSON, so missingProperty
        // throws and names it. For example, an object lacking "status" fails only after every
        // other key has been read.
        return Prebook(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            description = description ?: throw Util.missingProperty("description", "description", reader),
            parkId = parkId ?: throw Util.missingProperty("parkId", "parkId", reader),
            plate = plate ?: throw Util.missingProperty("plate", "plate", reader),
            platesUpdatable = platesUpdatable ?: throw Util.missingProperty("platesUpdatable", "platesUpdatable", reader),
            startDate = startDate ?: throw Util.missingProperty("startDate", "startDate", reader),
            endDate = endDate ?: throw Util.missingProperty("endDate", "endDate", reader),
            totalCost = totalCost ?: throw Util.missingProperty("totalCost", "totalCost", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
            messageMetadata = messageMetadata,
        )
    }

    /**
     * A null Prebook itself is refused, as the message says, unless this adapter is wrapped with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: Prebook?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("type")
        prebookTypeAdapter.toJson(writer, value_.type)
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
        prebookStatusAdapter.toJson(writer, value_.status)
        // The name messageMetadata is always written, and a null value is passed to the nullable
        // delegate rather than skipped here.
        writer.name("messageMetadata")
        nullableMessageMetadataAdapter.toJson(writer, value_.messageMetadata)
        writer.endObject()
    }
}
