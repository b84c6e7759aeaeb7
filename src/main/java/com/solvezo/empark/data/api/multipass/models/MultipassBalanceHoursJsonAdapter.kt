/*
 * Serializes MultipassBalanceHours to a JSON object and parses it back with Moshi, using adapters
 * looked up once at construction. All five properties are required. toJson writes them in a fixed
 * order. fromJson takes keys in any order, skips unknown ones and rejects an explicit null at
 * once. It reports absent keys only after the object is closed.
 */
package com.solvezo.empark.data.api.multipass.models

import com.solvezo.empark.data.api.common.models.Plate
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class MultipassBalanceHoursJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MultipassBalanceHours>() {

    /**
     * Indices 0–4 here are the cases of the when in fromJson, so the list and the cases must
     * change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "plate",
        "centerManagedId",
        "type",
        "status",
        "remainingDuration"
    )
    private val plateAdapter: JsonAdapter<Plate> = moshi
        .adapter(Plate::class.java, emptySet(), "plate")
    /**
     * This String adapter serves both centerManagedId and remainingDuration, since both are
     * non-null Strings, so no second lookup is made.
     */
    private val stringAdapter: JsonAdapter<String> = moshi
        .adapter(String::class.java, emptySet(), "centerManagedId")
    private val multipassTypeAdapter: JsonAdapter<MultipassType> = moshi
        .adapter(MultipassType::class.java, emptySet(), "type")
    private val multipassBalanceStatusAdapter: JsonAdapter<MultipassBalanceStatus> = moshi
        .adapter(MultipassBalanceStatus::class.java, emptySet(), "status")

    /**
     * Throws rather than writing JSON null, so a nullable MultipassBalanceHours must go through a
     * nullSafe() wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: MultipassBalanceHours?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("plate")
        plateAdapter.toJson(writer, value_.plate)
        writer.name("centerManagedId")
        stringAdapter.toJson(writer, value_.centerManagedId)
        writer.name("type")
        multipassTypeAdapter.toJson(writer, value_.type)
        writer.name("status")
        multipassBalanceStatusAdapter.toJson(writer, value_.status)
        writer.name("remainingDuration")
        stringAdapter.toJson(writer, value_.remainingDuration)
        writer.endObject()
    }

    /**
     * Locals start null to mean "not yet seen". A repeated key overwrites the earlier value, so
     * the last occurrence is the one kept.
     */
    override fun fromJson(reader: JsonReader): MultipassBalanceHours {
        reader.beginObject()
        var plate: Plate? = null
        var centerManagedId: String? = null
        var type: MultipassType? = null
        var status: MultipassBalanceStatus? = null
        var remainingDuration: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    plate = plateAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "plate",
                        "plate",
                        reader
                    )
                }
                1 -> {
                    centerManagedId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "centerManagedId",
                        "centerManagedId",
                        reader
                    )
                }
                2 -> {
                    type = multipassTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "type",
                        "type",
                        reader
                    )
                }
                3 -> {
                    status = multipassBalanceStatusAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("status", "status", reader)
                }
                // remainingDuration is stored as a raw string. No parsing or format check happens
                // here, so any JSON string is accepted as it is.
                4 -> {
                    remainingDuration =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "remainingDuration",
                            "remainingDuration",
                            reader
                        )
                }
                -1 -> {
                    // An unknown key is dropped together with its full value, nested objects
                    // included, so extra fields in the input do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Only after the closing brace are missing keys checked, in constructor order. For
        // example, an object lacking both type and remainingDuration fails on type.
        reader.endObject()
        return MultipassBalanceHours(
            plate = plate
                ?: throw Util.missingProperty("plate", "plate", reader),
            centerManagedId = centerManagedId
                ?: throw Util.missingProperty("centerManagedId", "centerManagedId", reader),
            type = type
                ?: throw Util.missingProperty("type", "type", reader),
            status = status
                ?: throw Util.missingProperty("status", "status", reader),
            remainingDuration = remainingDuration
                ?: throw Util.missingProperty(
                    "remainingDuration",
                    "remainingDuration",
                    reader
                )
        )
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(MultipassBalanceHours)"
    }
}
