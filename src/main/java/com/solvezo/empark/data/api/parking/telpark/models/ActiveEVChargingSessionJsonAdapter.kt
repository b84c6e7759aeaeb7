/*
 * Converts ActiveEVChargingSession objects to and from JSON with Moshi. The constructor resolves
 * one delegate adapter per field type from the given Moshi instance. fromJson matches each JSON
 * name against a fixed options table, decodes the value with the matching delegate, and builds the
 * session only after the whole object has been read. Required fields fail when they are null or
 * absent, while endDate and consumedEnergy may be either. toJson writes all nine fields in
 * declaration order.
 */
package com.solvezo.empark.data.api.parking.telpark.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.solvezo.empark.data.api.common.models.Plate
import com.solvezo.empark.data.api.electric_vehicle.models.ChargingSessionStatus
import com.solvezo.empark.data.api.electric_vehicle.models.ChargingStationSummary
import com.solvezo.empark.data.api.electric_vehicle.models.SimpleConnector
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ActiveEVChargingSessionJsonAdapter(moshi: Moshi) : JsonAdapter<ActiveEVChargingSession>() {

    /**
     * Returns a fixed label naming the target class. The builder capacity is only a sizing hint.
     */
    override fun toString(): String {
        val __result = StringBuilder(45)
        __result.append("GeneratedJsonAdapter(").append("ActiveEVChargingSession").append(')')
        return __result.toString()
    }

    /**
     * Option indexes follow this name order, so index 0 is id and index 8 is chargingStation.
     * Reordering the names without changing the when branches in fromJson would send values to the
     * wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "plate", "status", "startDate",
            "endDate", "consumedEnergy", "connector", "chargingStation")

    /**
     * The last argument names the field for Moshi's error messages. stringAdapter serves only id,
     * because consumedEnergy uses the nullable adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "id")

    private val parkingProductTypeAdapter: JsonAdapter<ParkingProductType> =
            moshi.adapter<ParkingProductType>(ParkingProductType::class.java, emptySet(), "type")

    private val plateAdapter: JsonAdapter<Plate> = moshi.adapter<Plate>(Plate::class.java, emptySet(), "plate")

    private val chargingSessionStatusAdapter: JsonAdapter<ChargingSessionStatus> =
            moshi.adapter<ChargingSessionStatus>(ChargingSessionStatus::class.java, emptySet(), "status")

    private val apiDateAdapter: JsonAdapter<ApiDate> =
            moshi.adapter<ApiDate>(ApiDate::class.java, emptySet(), "startDate")

    /**
     * Resolves the same ApiDate class as apiDateAdapter. Its nullable Kotlin type lets fromJson
     * keep a null endDate without a check.
     */
    private val nullableApiDateAdapter: JsonAdapter<ApiDate?> =
            moshi.adapter<ApiDate?>(ApiDate::class.java, emptySet(), "endDate")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
            "consumedEnergy")

    private val simpleConnectorAdapter: JsonAdapter<SimpleConnector> =
            moshi.adapter<SimpleConnector>(SimpleConnector::class.java, emptySet(), "connector")

    private val chargingStationSummaryAdapter: JsonAdapter<ChargingStationSummary> =
            moshi.adapter<ChargingStationSummary>(ChargingStationSummary::class.java, emptySet(), "chargingStation")

    override fun fromJson(reader: JsonReader): ActiveEVChargingSession {
        reader.beginObject()
        // Every field starts as null, so after the loop a null means the name never appeared. If a
        // name repeats, the later value overwrites the earlier one.
        var id: String? = null
        var type: ParkingProductType? = null
        var plate: Plate? = null
        var status: ChargingSessionStatus? = null
        var startDate: ApiDate? = null
        var endDate: ApiDate? = null
        var consumedEnergy: String? = null
        var connector: SimpleConnector? = null
        var chargingStation: ChargingStationSummary? = null
        while (reader.hasNext()) {
            // selectName returns the index of the name in options, or -1 when the name is not
            // listed.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value keeps the reader aligned, so extra
                    // fields from the server are tolerated.
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a required field fails here, before the
                    // missing-field check. For example, {"id": null} throws unexpectedNull for id.
                    id =
                            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    type =
                            parkingProductTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                }
                2 -> {
                    plate = plateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("plate", "plate", reader)
                }
                3 -> {
                    status =
                            chargingSessionStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                }
                4 -> {
                    startDate =
                            apiDateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startDate", "startDate", reader)
                }
                5 -> {
                    // There is no null check, so an explicit null and a missing endDate both leave
                    // it null.
                    endDate = nullableApiDateAdapter.fromJson(reader)
                }
                6 -> {
                    consumedEnergy = nullableStringAdapter.fromJson(reader)
                }
                7 -> {
                    connector =
                            simpleConnectorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("connector", "connector", reader)
                }
                8 -> {
                    chargingStation =
                            chargingStationSummaryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chargingStation", "chargingStation", reader)
                }
            }
        }
        reader.endObject()
        // Any required field still null here was never present. For example, an object without
        // "plate" throws missingProperty for plate.
        return ActiveEVChargingSession(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                plate = plate ?: throw Util.missingProperty("plate", "plate", reader),
                status = status ?: throw Util.missingProperty("status", "status", reader),
                startDate = startDate ?: throw Util.missingProperty("startDate", "startDate", reader),
                endDate = endDate,
                consumedEnergy = consumedEnergy,
                connector = connector ?: throw Util.missingProperty("connector", "connector", reader),
                chargingStation = chargingStation ?: throw Util.missingProperty("chargingStation", "chargingStation", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ActiveEVChargingSession?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("type")
        parkingProductTypeAdapter.toJson(writer, value_.type)
        writer.name("plate")
        plateAdapter.toJson(writer, value_.plate)
        writer.name("status")
        chargingSessionStatusAdapter.toJson(writer, value_.status)
        writer.name("startDate")
        apiDateAdapter.toJson(writer, value_.startDate)
        writer.name("endDate")
        // The names endDate and consumedEnergy are always emitted, and their possibly-null values
        // go through the nullable adapters.
        nullableApiDateAdapter.toJson(writer, value_.endDate)
        writer.name("consumedEnergy")
        nullableStringAdapter.toJson(writer, value_.consumedEnergy)
        writer.name("connector")
        simpleConnectorAdapter.toJson(writer, value_.connector)
        writer.name("chargingStation")
        chargingStationSummaryAdapter.toJson(writer, value_.chargingStation)
        writer.endObject()
    }
}
