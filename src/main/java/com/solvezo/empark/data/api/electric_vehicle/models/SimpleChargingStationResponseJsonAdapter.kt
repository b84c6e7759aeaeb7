/*
 * Converts SimpleChargingStationResponse to and from JSON objects by handing each field to a
 * nested adapter taken from the Moshi instance at construction. Reading walks the object once and
 * matches each key by position against the fixed options list. Values go into local nullable
 * variables, and the response is built only after the object closes, so missing required fields
 * can be reported. Five fields must be present and non-null, while manualActivation may be absent
 * or null. Writing emits the same six keys in the same order.
 */
package com.solvezo.empark.data.api.electric_vehicle.models

import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class SimpleChargingStationResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<SimpleChargingStationResponse>() {
    /**
     * The order of these names fixes the indices that selectName returns in fromJson, so
     * reordering them without changing the when branches would route values into the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "name", "owner", "coordinates", "availabilityStatus",
            "manualActivation")

    /**
     * One String adapter is shared by both the id and name fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val chargingStationOwnerAdapter: JsonAdapter<ChargingStationOwner> =
        moshi.adapter(ChargingStationOwner::class.java, emptySet(), "owner")

    private val latLngCoordinatesAdapter: JsonAdapter<LatLngCoordinates> =
        moshi.adapter(LatLngCoordinates::class.java, emptySet(), "coordinates")

    private val chargingStationAvailabilityStatusAdapter:
            JsonAdapter<ChargingStationAvailabilityStatus> =
        moshi.adapter(ChargingStationAvailabilityStatus::class.java, emptySet(),
            "availabilityStatus")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "manualActivation")

    /**
     * The 51 passed to buildString is only the builder's initial capacity, not a length limit.
     */
    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("SimpleChargingStationResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): SimpleChargingStationResponse {
        var id: String?= null
        var name: String?= null
        var owner: ChargingStationOwner?= null
        var coordinates: LatLngCoordinates?= null
        var availabilityStatus: ChargingStationAvailabilityStatus?= null
        var manualActivation: Boolean?= null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, since each branch simply reassigns its
            // variable.
            when (reader.selectName(options)) {
                -1 -> { // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit JSON null for a required field fails here, while an absent key is
                // only caught after endObject.
                0 -> id = stringAdapter.fromJson(reader) ?:
                    throw unexpectedNull("id", "id", reader)

                1 -> name = stringAdapter.fromJson(reader) ?:
                    throw unexpectedNull("name", "name", reader)

                2 -> owner = chargingStationOwnerAdapter.fromJson(reader) ?:
                    throw unexpectedNull("owner", "owner", reader)

                3 -> coordinates = latLngCoordinatesAdapter.fromJson(reader) ?:
                    throw unexpectedNull("coordinates", "coordinates", reader)

                4 -> availabilityStatus = chargingStationAvailabilityStatusAdapter.fromJson(reader)
                    ?: throw unexpectedNull("availabilityStatus", "availabilityStatus", reader)

                // Both a JSON null and a missing key leave manualActivation as null, so the two
                // cannot be told apart.
                5 -> manualActivation = nullableBooleanAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // For example, a body with only id and name fails on owner, because owner is the first
        // missing required field in this argument order.
        return SimpleChargingStationResponse(
            id = id ?: throw missingProperty("id", "id", reader),
            name = name ?: throw missingProperty("name", "name", reader),
            owner = owner ?: throw missingProperty("owner", "owner", reader),
            coordinates = coordinates ?: throw missingProperty("coordinates", "coordinates", reader),
            availabilityStatus = availabilityStatus ?: throw missingProperty("availabilityStatus",
                "availabilityStatus", reader),
            manualActivation = manualActivation,
        )
    }

    override fun toJson(writer: JsonWriter, value: SimpleChargingStationResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("owner")
        chargingStationOwnerAdapter.toJson(writer, value.owner)
        writer.name("coordinates")
        latLngCoordinatesAdapter.toJson(writer, value.coordinates)
        writer.name("availabilityStatus")
        chargingStationAvailabilityStatusAdapter.toJson(writer, value.availabilityStatus)
        writer.name("manualActivation")
        nullableBooleanAdapter.toJson(writer, value.manualActivation)
        writer.endObject()
    }
}
