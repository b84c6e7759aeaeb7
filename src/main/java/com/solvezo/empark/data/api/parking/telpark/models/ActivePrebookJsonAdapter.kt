/*
 * Converts ActivePrebook objects to and from JSON objects with twelve fixed keys, handing each
 * value to a child adapter obtained from the Moshi instance passed in. Reading walks the object
 * once, matches each key against a precomputed option table and skips unknown keys. A value that
 * reads back as null fails at once. Only after the closing brace does it check that every key
 * appeared, and then it builds the model. Writing emits all twelve keys in the same fixed order.
 * The child adapters are resolved once at construction and reused by every call.
 */
package com.solvezo.empark.data.api.parking.telpark.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.solvezo.empark.data.api.common.models.Plate
import com.solvezo.empark.data.api.common.models.Price
import com.solvezo.empark.data.api.prebooks_legacy.models.LegacyPrebookMessageMetadata
import com.solvezo.empark.data.api.prebooks_legacy.models.LegacyPrebookStatus
import com.solvezo.empark.data.api.prebooks_legacy.models.LegacyPrebookType

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ActivePrebookJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ActivePrebook>() {
    /**
     * Key table for selectName. The position of each key here is the index matched by the branches
     * in fromJson, so reordering or inserting a key must be mirrored in those branch numbers.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "type",
        "plate",
        "platesUpdatable",
        "startDate",
        "endDate",
        "centerManagedId",
        "description",
        "cost",
        "prebookType",
        "messageMetadata",
        "status"
    )

    /**
     * The same String adapter serves id, centerManagedId and description.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val parkingProductTypeAdapter: JsonAdapter<ParkingProductType> =
        moshi.adapter(ParkingProductType::class.java, emptySet(), "type")

    private val plateAdapter: JsonAdapter<Plate> =
        moshi.adapter(Plate::class.java, emptySet(), "plate")

    /**
     * Resolved for the primitive boolean type, so platesUpdatable is read and written as a plain
     * JSON boolean. The !! cannot fail, because Boolean always has a primitive counterpart.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "platesUpdatable")

    /**
     * Serves both startDate and endDate.
     */
    private val apiDateAdapter: JsonAdapter<ApiDate> =
        moshi.adapter(ApiDate::class.java, emptySet(), "startDate")

    private val priceAdapter: JsonAdapter<Price> =
        moshi.adapter(Price::class.java, emptySet(), "cost")

    private val legacyPrebookTypeAdapter: JsonAdapter<LegacyPrebookType> =
        moshi.adapter(LegacyPrebookType::class.java, emptySet(), "prebookType")

    private val legacyPrebookMessageMetadataAdapter: JsonAdapter<LegacyPrebookMessageMetadata> =
        moshi.adapter(LegacyPrebookMessageMetadata::class.java, emptySet(), "messageMetadata")

    private val legacyPrebookStatusAdapter: JsonAdapter<LegacyPrebookStatus> =
        moshi.adapter(LegacyPrebookStatus::class.java, emptySet(), "status")

    /**
     * The capacity of 35 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 13 for ActivePrebook and 1 for the closing parenthesis.
     */
    override fun toString(): String {
        val typeName = "ActivePrebook"
        return (StringBuilder(35).append("GeneratedJsonAdapter(").append(typeName)).append(')')
            .toString()
    }

    /**
     * Reads one JSON object into an ActivePrebook, and expects the reader to be positioned at the
     * start of an object. Each property starts as null and is filled when its key appears, in any
     * order. If a key repeats, the later value replaces the earlier one.
     */
    override fun fromJson(reader: JsonReader): ActivePrebook {
        reader.beginObject()
        var id: String? = null
        var type: ParkingProductType? = null
        var plate: Plate? = null
        var platesUpdatable: Boolean? = null
        var startDate: ApiDate? = null
        var endDate: ApiDate? = null
        var centerManagedId: String? = null
        var description: String? = null
        var cost: Price? = null
        var prebookType: LegacyPrebookType? = null
        var messageMetadata: LegacyPrebookMessageMetadata? = null
        var status: LegacyPrebookStatus? = null

        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a name not in the table.
            when (reader.selectName(options)) {
                -1 -> {
                    // On -1 the name has not been consumed, so it is skipped before its value.
                    // This lets extra fields from the server pass without error.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // A key that is present but whose value reads as null fails here immediately,
                    // naming the property and the reader's path, rather than at the
                    // missing-property checks after the loop.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }

                }

                1 -> {
                    type = parkingProductTypeAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }

                }

                2 -> {
                    plate = plateAdapter.fromJson(reader)
                    if (plate == null) {
                        throw Util.unexpectedNull("plate", "plate", reader)
                    }

                }

                3 -> {
                    platesUpdatable = booleanAdapter.fromJson(reader)
                    if (platesUpdatable == null) {
                        throw Util.unexpectedNull("platesUpdatable", "platesUpdatable", reader)
                    }

                }

                4 -> {
                    startDate = apiDateAdapter.fromJson(reader)
                    if (startDate == null) {
                        throw Util.unexpectedNull("startDate", "startDate", reader)
                    }

                }

                5 -> {
                    endDate = apiDateAdapter.fromJson(reader)
                    if (endDate == null) {
                        throw Util.unexpectedNull("endDate", "endDate", reader)
                    }

                }

                6 -> {
                    centerManagedId = stringAdapter.fromJson(reader)
                    if (centerManagedId == null) {
                        throw Util.unexpectedNull("centerManagedId", "centerManagedId", reader)
                    }

                }

                7 -> {
                    description = stringAdapter.fromJson(reader)
                    if (description == null) {
                        throw Util.unexpectedNull("description", "description", reader)
                    }

                }

                8 -> {
                    cost = priceAdapter.fromJson(reader)
                    if (cost == null) {
                        throw Util.unexpectedNull("cost", "cost", reader)
                    }

                }

                9 -> {
                    prebookType = legacyPrebookTypeAdapter.fromJson(reader)
                    if (prebookType == null) {
                        throw Util.unexpectedNull("prebookType", "prebookType", reader)
                    }

                }

                10 -> {
                    messageMetadata = legacyPrebookMessageMetadataAdapter.fromJson(reader)
                    if (messageMetadata == null) {
                        throw Util.unexpectedNull("messageMetadata", "messageMetadata", reader)
                    }

                }

                11 -> {
                    status = legacyPrebookStatusAdapter.fromJson(reader)
                    if (status == null) {
                        throw Util.unexpectedNull("status", "status", reader)
                    }

                }

            }
        }

        // The object is fully consumed before any check for absent keys. The checks then run in
        // declaration order and report only the first gap, so JSON lacking both cost and status
        // reports cost.
        reader.endObject()
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        } else if (type == null) {
            throw Util.missingProperty("type", "type", reader)
        } else if (plate == null) {
            throw Util.missingProperty("plate", "plate", reader)
        } else if (platesUpdatable == null) {
            throw Util.missingProperty("platesUpdatable", "platesUpdatable", reader)
        } else {
            // The flag is known to be non-null at this point and is kept as a Boolean for the
            // constructor. The remaining checks continue inside this branch.
            val platesUpdatableValue = platesUpdatable as Boolean
            if (startDate == null) {
                throw Util.missingProperty("startDate", "startDate", reader)
            } else if (endDate == null) {
                throw Util.missingProperty("endDate", "endDate", reader)
            } else if (centerManagedId == null) {
                throw Util.missingProperty("centerManagedId", "centerManagedId", reader)
            } else if (description == null) {
                throw Util.missingProperty("description", "description", reader)
            } else if (cost == null) {
                throw Util.missingProperty("cost", "cost", reader)
            } else if (prebookType == null) {
                throw Util.missingProperty("prebookType", "prebookType", reader)
            } else if (messageMetadata == null) {
                throw Util.missingProperty("messageMetadata", "messageMetadata", reader)
            } else if (status == null) {
                throw Util.missingProperty("status", "status", reader)
            } else {
                // Reached only when all twelve properties were read with non-null values.
                return ActivePrebook(
                    id = id,
                    type = type,
                    plate = plate,
                    platesUpdatable = platesUpdatableValue,
                    startDate = startDate,
                    endDate = endDate,
                    centerManagedId = centerManagedId,
                    description = description,
                    cost = cost,
                    prebookType = prebookType,
                    messageMetadata = messageMetadata,
                    status = status
                )
            }
        }
    }

    /**
     * Writes every property of a non-null ActivePrebook as one JSON object, with the keys in the
     * same order as options.
     */
    override fun toJson(writer: JsonWriter, value: ActivePrebook?) {
        // Instead of writing JSON null, a null value fails with NullPointerException. Callers that
        // may hold null must wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Each name is followed by its value from the matching child adapter. The keys are exactly
        // those fromJson accepts, so the output reads back through this adapter.
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("type")
        parkingProductTypeAdapter.toJson(writer, value.type)
        writer.name("plate")
        plateAdapter.toJson(writer, value.plate)
        writer.name("platesUpdatable")
        booleanAdapter.toJson(writer, value.platesUpdatable)
        writer.name("startDate")
        apiDateAdapter.toJson(writer, value.startDate)
        writer.name("endDate")
        apiDateAdapter.toJson(writer, value.endDate)
        writer.name("centerManagedId")
        stringAdapter.toJson(writer, value.centerManagedId)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("cost")
        priceAdapter.toJson(writer, value.cost)
        writer.name("prebookType")
        legacyPrebookTypeAdapter.toJson(writer, value.prebookType)
        writer.name("messageMetadata")
        legacyPrebookMessageMetadataAdapter.toJson(writer, value.messageMetadata)
        writer.name("status")
        legacyPrebookStatusAdapter.toJson(writer, value.status)
        writer.endObject()
    }
}
