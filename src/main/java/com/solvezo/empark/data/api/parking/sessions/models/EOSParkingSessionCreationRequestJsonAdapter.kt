/*
 * Converts between JSON objects and EOSParkingSessionCreationRequest with Moshi, mapping ten
 * snake_case keys onto the class's properties. fromJson matches each key by its index in options
 * and hands the value to a per-type adapter. It also clears a mask bit for each optional key it
 * sees. If all nine optional keys appeared, it calls the primary constructor. Otherwise it calls a
 * reflectively found default-argument constructor, cached in constructorRef, so absent properties
 * take the class's declared defaults. toJson writes the same ten keys and never the five further
 * constructor parameters.
 */
package com.solvezo.empark.data.api.parking.sessions.models

import unnamed.GeoCenterViewModel
import com.solvezo.empark.data.api.parking.fares.models.EOSFareValue
import com.solvezo.empark.data.api.parking.fares.models.EOSTimePair
import com.solvezo.empark.data.api.vehicles.models.VehicleResponse
import com.solvezo.empark.data.models.EOSCoordinate
import com.solvezo.empark.data.models.EOSDateObject
import com.solvezo.empark.data.models.EOSPlateRegistration
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import unnamed.GeoPositionViewModel

@Suppress("unused", "unchecked")
class EOSParkingSessionCreationRequestJsonAdapter(moshi: Moshi) : JsonAdapter<EOSParkingSessionCreationRequest>() {

    /**
     * The index of each name here is the branch number in fromJson's when, so reordering or
     * inserting a key means renumbering that branch and its mask bit.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("type", "plate", "position_token", "cost_time_pair", "dtstart", "account_token", "coordinates", "parking_coordinates", "promise_token", "payment_document_token")

    /**
     * Though typed nullable, this adapter serves the required "type" key, and fromJson turns a
     * JSON null into an unexpectedNull exception.
     */
    private val stringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "type")

    private val nullableEOSPlateRegistrationAdapter: JsonAdapter<EOSPlateRegistration?> =
            moshi.adapter(EOSPlateRegistration::class.java, emptySet(), "plateRegistration")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "positionToken")

    private val nullableEOSTimePairAdapter: JsonAdapter<EOSTimePair?> =
            moshi.adapter(EOSTimePair::class.java, emptySet(), "costTimePair")

    private val nullableEOSDateObjectAdapter: JsonAdapter<EOSDateObject?> =
            moshi.adapter(EOSDateObject::class.java, emptySet(), "startDateObject")

    /**
     * The JSON key "coordinates" feeds rememberVehicleCoordinates, so options, fromJson and toJson
     * must agree on this pairing.
     */
    private val nullableDoubleArrayAdapter: JsonAdapter<DoubleArray?> =
            moshi.adapter(DoubleArray::class.java, emptySet(), "rememberVehicleCoordinates")

    private val nullableEOSCoordinateAdapter: JsonAdapter<EOSCoordinate?> =
            moshi.adapter(EOSCoordinate::class.java, emptySet(), "parkingCoordinates")

    override fun toString(): String {
        return ("GeneratedJsonAdapter(" + "EOSParkingSessionCreationRequest" + ')')
    }

    /**
     * Set on the first fromJson call that needs the defaulting constructor; two threads racing on
     * that call would each look up an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<EOSParkingSessionCreationRequest>? = null

    override fun fromJson(reader: JsonReader): EOSParkingSessionCreationRequest {

        // A cleared bit marks a property that was present in the JSON
        var mask = 0.inv()
        // For the nine optional keys, a null left here after the loop could mean absent or
        // explicit null; only mask tells them apart.
        var plateRegistration: EOSPlateRegistration? = null
        var accountToken: String? = null
        var positionToken: String? = null
        var paymentDocumentToken: String? = null
        var parkingCoordinates: EOSCoordinate? = null
        var rememberVehicleCoordinates: DoubleArray? = null
        var promiseToken: String? = null
        var startDateObject: EOSDateObject? = null
        var costTimePair: EOSTimePair? = null
        var type: String? = null

        reader.beginObject()

        loop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their whole value, so extra fields do
                    // not fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                // A repeated key overwrites the earlier value; an explicit null throws here, while
                // a missing "type" is caught only after the loop, and bit 0 is never cleared.
                0 -> type = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                1 -> {
                    plateRegistration = nullableEOSPlateRegistrationAdapter.fromJson(reader)
                    // Bits 0x2 to 0x200 match constructor parameter positions 1 to 9, and each is
                    // cleared even when the JSON value is null.
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    positionToken = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    costTimePair = nullableEOSTimePairAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    startDateObject = nullableEOSDateObjectAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    accountToken = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    rememberVehicleCoordinates = nullableDoubleArrayAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    parkingCoordinates = nullableEOSCoordinateAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    promiseToken = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    paymentDocumentToken = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x200.inv()
                }
            }
        }
        reader.endObject()

        // Clearing all nine bits 0x2 to 0x200 (0x3FE) from -1 leaves -1023. For example, a body
        // with only "type" and "plate" leaves -3 and takes the reflective path.
        if (mask == -1023) {
            return EOSParkingSessionCreationRequest(
                    type
                            ?: throw Util.missingProperty("type", "type", reader),
                    plateRegistration,
                    positionToken,
                    costTimePair,
                    startDateObject,
                    accountToken,
                    rememberVehicleCoordinates,
                    parkingCoordinates,
                    promiseToken,
                    paymentDocumentToken
            )
        } else {
            // The signature is the synthetic default-argument constructor: fifteen declared
            // parameters, the int mask, then the DefaultConstructorMarker; any mismatch with the
            // class makes getDeclaredConstructor throw NoSuchMethodException.
            val localConstructorRef = constructorRef
                    ?: EOSParkingSessionCreationRequest::class.java.getDeclaredConstructor(String::class.java,
                            EOSPlateRegistration::class.java,
                            String::class.java,
                            EOSTimePair::class.java,
                            EOSDateObject::class.java,
                            String::class.java,
                            DoubleArray::class.java,
                            EOSCoordinate::class.java,
                            String::class.java,
                            String::class.java,
                            GeoCenterViewModel::class.java,
                            GeoPositionViewModel::class.java,
                            VehicleResponse::class.java,
                            EOSFareValue::class.java,
                            EOSCoordinate::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { constructorRef = it }

            // The five nulls after paymentDocumentToken fill the GeoCenterViewModel through second
            // EOSCoordinate parameters, whose mask bits 0x400 to 0x4000 stay set so the class's
            // defaults apply; the last null fills the marker parameter.
            return localConstructorRef.newInstance(type ?: throw Util.missingProperty("type", "type", reader),
                    plateRegistration,
                    positionToken,
                    costTimePair,
                    startDateObject,
                    accountToken,
                    rememberVehicleCoordinates,
                    parkingCoordinates,
                    promiseToken,
                    paymentDocumentToken,
                    null,
                    null,
                    null,
                    null,
                    null,
                    mask,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: EOSParkingSessionCreationRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // Keys go out in options order, null-valued ones included; whether a null reaches the
        // output depends on the writer's serializeNulls setting.
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)

        writer.name("plate")
        nullableEOSPlateRegistrationAdapter.toJson(writer, value_.plateRegistration)

        writer.name("position_token")
        nullableStringAdapter.toJson(writer, value_.positionToken)

        writer.name("cost_time_pair")
        nullableEOSTimePairAdapter.toJson(writer, value_.costTimePair)

        writer.name("dtstart")
        nullableEOSDateObjectAdapter.toJson(writer, value_.startDateObject)

        writer.name("account_token")
        nullableStringAdapter.toJson(writer, value_.accountToken)

        writer.name("coordinates")
        nullableDoubleArrayAdapter.toJson(writer, value_.rememberVehicleCoordinates)

        writer.name("parking_coordinates")
        nullableEOSCoordinateAdapter.toJson(writer, value_.parkingCoordinates)

        writer.name("promise_token")
        nullableStringAdapter.toJson(writer, value_.promiseToken)

        writer.name("payment_document_token")
        nullableStringAdapter.toJson(writer, value_.paymentDocumentToken)

        writer.endObject()
    }
}
