/*
 * Converts ChargingStationResponse to and from JSON with Moshi, handing each property to a
 * per-type delegate adapter resolved once from the Moshi instance passed in. fromJson streams the
 * object's names and matches them against the options table by index. It buffers each value in a
 * nullable local and builds the response only after endObject, so absent required fields are
 * caught at the end. toJson writes the same twelve names in declaration order, and nested types
 * such as owner, coordinates and connector groups are handled entirely by their own adapters.
 */
package com.solvezo.empark.data.api.electric_vehicle.models

import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class ChargingStationResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChargingStationResponse>() {

    /**
     * Index order is the contract with the when branches in fromJson: selectName returns the
     * position of the matched name, so inserting or reordering a name here shifts every branch
     * after it.
     */
    private val options = JsonReader.Options.of(
        "id",
        "name",
        "owner",
        "coordinates",
        "availabilityStatus",
        "address",
        "country",
        "timeZone",
        "parkingType",
        "allowedPaymentMethodTypes",
        "connectorGroups",
        "manualActivation"
    )

    /**
     * One String adapter serves id, name, address, country and timeZone; the null checks for those
     * fields are made by fromJson, not by this adapter.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")
    private val chargingStationOwnerAdapter = moshi.adapter<ChargingStationOwner>(ChargingStationOwner::class.java, emptySet(), "owner")
    private val latLngCoordinatesAdapter = moshi.adapter<LatLngCoordinates>(LatLngCoordinates::class.java, emptySet(), "coordinates")
    private val chargingStationAvailabilityStatusAdapter =
        moshi.adapter<ChargingStationAvailabilityStatus>(ChargingStationAvailabilityStatus::class.java, emptySet(), "availabilityStatus")
    /**
     * Nullable because parkingType is optional in the model, so fromJson accepts a null value for
     * it without throwing.
     */
    private val nullableChargingStationParkingTypeAdapter =
        moshi.adapter<ChargingStationParkingType?>(ChargingStationParkingType::class.java, emptySet(), "parkingType")
    private val listOfTypeAdapter =
        moshi.adapter<List<PaymentMethod.Type>>(
            Types.newParameterizedType(List::class.java, PaymentMethod.Type::class.java),
            emptySet(),
            "allowedPaymentMethodTypes"
        )

    private val listOfConnectorGroupAdapter =
        moshi.adapter<List<ConnectorGroup>>(
            Types.newParameterizedType(List::class.java, ConnectorGroup::class.java),
            emptySet(),
            "connectorGroups"
        )
    /**
     * javaObjectType asks for the boxed Boolean, so a JSON null can come back as null instead of
     * needing a primitive value.
     */
    private val nullableBooleanAdapter =
        moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "manualActivation")

    /**
     * Returns the fixed label GeneratedJsonAdapter(ChargingStationResponse); 45 is only the
     * builder's initial capacity.
     */
    override fun toString(): String =
        buildString(45) {
            append("GeneratedJsonAdapter(")
            append("ChargingStationResponse")
            append(')')
        }

    /**
     * Reads one JSON object, with the reader positioned at its start. An explicit null for a
     * required name throws unexpectedNull at once, while an absent required name throws
     * missingProperty only after the loop. For example, {"id":"a","name":"b"} reads both names and
     * then fails on owner, because the checks run in constructor argument order and report the
     * first missing property.
     */
    override fun fromJson(reader: JsonReader): ChargingStationResponse {
        reader.beginObject()
        var id: String? = null
        var name: String? = null
        var owner: ChargingStationOwner? = null
        var coordinates: LatLngCoordinates? = null
        var availabilityStatus: ChargingStationAvailabilityStatus? = null
        var address: String? = null
        var country: String? = null
        var timeZone: String? = null
        var parkingType: ChargingStationParkingType? = null
        var allowedPaymentMethodTypes: List<PaymentMethod.Type>? = null
        var connectorGroups: List<ConnectorGroup>? = null
        var manualActivation: Boolean? = null
        // If a name appears twice, the later value overwrites the earlier one, and a null second
        // occurrence of a required field still throws.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("name", "name", reader)
                2 -> owner = chargingStationOwnerAdapter.fromJson(reader)
                    ?: throw unexpectedNull("owner", "owner", reader)
                3 -> coordinates = latLngCoordinatesAdapter.fromJson(reader)
                    ?: throw unexpectedNull("coordinates", "coordinates", reader)
                4 -> availabilityStatus = chargingStationAvailabilityStatusAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "availabilityStatus",
                        "availabilityStatus",
                        reader
                    )
                5 -> address = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("address", "address", reader)
                6 -> country = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("country", "country", reader)
                7 -> timeZone = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("timeZone", "timeZone", reader)
                // There is no null check here, so both an explicit null and a missing key leave
                // parkingType null.
                8 -> parkingType = nullableChargingStationParkingTypeAdapter.fromJson(reader)
                9 -> allowedPaymentMethodTypes = listOfTypeAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "allowedPaymentMethodTypes",
                        "allowedPaymentMethodTypes",
                        reader
                    )
                10 -> connectorGroups = listOfConnectorGroupAdapter.fromJson(reader)
                    ?: throw unexpectedNull("connectorGroups", "connectorGroups", reader)
                // As with parkingType, manualActivation stays null when it is absent or null.
                11 -> manualActivation = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, including nested objects or arrays, so
                    // the loop resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace; only at this point have all names been seen, so the
        // missing-property checks below can be decided.
        reader.endObject()
        return ChargingStationResponse(
            id = id ?: throw missingProperty("id", "id", reader),
            name = name ?: throw missingProperty("name", "name", reader),
            owner = owner ?: throw missingProperty("owner", "owner", reader),
            coordinates = coordinates ?: throw missingProperty("coordinates", "coordinates", reader),
            availabilityStatus = availabilityStatus ?: throw missingProperty("availabilityStatus", "availabilityStatus", reader),
            address = address ?: throw missingProperty("address", "address", reader),
            country = country ?: throw missingProperty("country", "country", reader),
            timeZone = timeZone ?: throw missingProperty("timeZone", "timeZone", reader),
            parkingType = parkingType,
            allowedPaymentMethodTypes = allowedPaymentMethodTypes ?: throw missingProperty(
                "allowedPaymentMethodTypes",
                "allowedPaymentMethodTypes",
                reader
            ),
            connectorGroups = connectorGroups ?: throw missingProperty(
                "connectorGroups",
                "connectorGroups",
                reader
            ),
            manualActivation = manualActivation
        )
    }

    override fun toJson(writer: JsonWriter, value: ChargingStationResponse?) {
        if (value == null) {
            // Refuses a null value outright, so callers must wrap the adapter with nullSafe to
            // write null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All twelve names are written, the optional ones included; a null parkingType or
        // manualActivation is written as JSON null, which a writer with serializeNulls off drops
        // together with its name.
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
        writer.name("address")
        stringAdapter.toJson(writer, value.address)
        writer.name("country")
        stringAdapter.toJson(writer, value.country)
        writer.name("timeZone")
        stringAdapter.toJson(writer, value.timeZone)
        writer.name("parkingType")
        nullableChargingStationParkingTypeAdapter.toJson(writer, value.parkingType)
        writer.name("allowedPaymentMethodTypes")
        listOfTypeAdapter.toJson(writer, value.allowedPaymentMethodTypes)
        writer.name("connectorGroups")
        listOfConnectorGroupAdapter.toJson(writer, value.connectorGroups)
        writer.name("manualActivation")
        nullableBooleanAdapter.toJson(writer, value.manualActivation)
        writer.endObject()
    }
}
