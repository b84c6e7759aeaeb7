package com.solvezo.empark.data.api.parking.consumables.models

import com.solvezo.empark.data.models.EOSPlateRegistration
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * @WARNING Code generator - DO NOT EDIT
 */
class EOSParkingConsumableBalanceItemJsonAdapter(moshi: Moshi) : JsonAdapter<EOSParkingConsumableBalanceItem>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "available_uses",
                "available_duration", "context_managed_token", "plate")

    private val eOSParkingConsumableTypeAdapter: JsonAdapter<EOSParkingConsumableType> =
                moshi.adapter(EOSParkingConsumableType::class.java, emptySet(), "type")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
                "availableUses")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
                "availableDuration")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
                "contextManagedToken")

    private val eOSPlateRegistrationAdapter: JsonAdapter<EOSPlateRegistration> =
                moshi.adapter(EOSPlateRegistration::class.java, emptySet(), "plate")

    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("EOSParkingConsumableBalanceItem").append(')')
            }

    override fun fromJson(reader: JsonReader): EOSParkingConsumableBalanceItem {
        var type: EOSParkingConsumableType? = null
        var availableUses: Int? = null
        var availableDuration: String? = null
        var contextManagedToken: String? = null
        var plate: EOSPlateRegistration? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = eOSParkingConsumableTypeAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("type", "type", reader)
                1 -> availableUses = nullableIntAdapter.fromJson(reader)
                2 -> availableDuration = nullableStringAdapter.fromJson(reader)
                3 -> contextManagedToken = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("contextManagedToken", "context_managed_token", reader)
                4 -> plate = eOSPlateRegistrationAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("plate", "plate", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return EOSParkingConsumableBalanceItem(
                    type = type ?: throw Util.missingProperty("type", "type", reader),
                    availableUses = availableUses,
                    availableDuration = availableDuration,
                    contextManagedToken = contextManagedToken ?: throw
                            Util.missingProperty("contextManagedToken", "context_managed_token", reader),
                    plate = plate ?: throw Util.missingProperty("plate", "plate", reader)
                )
    }

    override fun toJson(writer: JsonWriter, value_: EOSParkingConsumableBalanceItem?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("type")
        eOSParkingConsumableTypeAdapter.toJson(writer, value_.type)
        writer.name("available_uses")
        nullableIntAdapter.toJson(writer, value_.availableUses)
        writer.name("available_duration")
        nullableStringAdapter.toJson(writer, value_.availableDuration)
        writer.name("context_managed_token")
        stringAdapter.toJson(writer, value_.contextManagedToken)
        writer.name("plate")
        eOSPlateRegistrationAdapter.toJson(writer, value_.plate)
        writer.endObject()
    }
}
