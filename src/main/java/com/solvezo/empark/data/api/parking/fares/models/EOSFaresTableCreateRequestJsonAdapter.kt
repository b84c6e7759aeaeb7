/*
 * Reads and writes EOSFaresTableCreateRequest as a JSON object with the keys position_token,
 * dtstart, plate and type. Reading collects each key into a nullable local, skips unknown keys,
 * and builds the object only after endObject, once all four are known to be present. Writing
 * always emits the four keys in that fixed order. One string adapter serves both position_token
 * and type.
 */
package com.solvezo.empark.data.api.parking.fares.models

import com.solvezo.empark.data.models.EOSDateObject
import com.solvezo.empark.data.models.EOSPlateRegistration
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EOSFaresTableCreateRequestJsonAdapter(moshi: Moshi) : JsonAdapter<EOSFaresTableCreateRequest>() {
    /**
     * The index of each name is the branch number selectName returns in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("position_token", "dtstart", "plate", "type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "positionToken")

    private val eOSDateObjectAdapter: JsonAdapter<EOSDateObject> = moshi.adapter(EOSDateObject::class.java, emptySet(), "startDate")

    private val eOSPlateRegistrationAdapter: JsonAdapter<EOSPlateRegistration> = moshi.adapter(EOSPlateRegistration::class.java, emptySet(), "plate")

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("EOSFaresTableCreateRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): EOSFaresTableCreateRequest {
        var positionToken: String? = null
        var startDate: EOSDateObject? = null
        var plate: EOSPlateRegistration? = null
        var type: String? = null
        reader.beginObject()
        while (reader.hasNext()) when (reader.selectName(options)) {
            // An explicit JSON null fails here with unexpectedNull; a repeated key overwrites the
            // earlier value.
            0 -> positionToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("positionToken", "position_token", reader)
            1 -> startDate = eOSDateObjectAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startDate", "dtstart", reader)
            2 -> plate = eOSPlateRegistrationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("plate", "plate", reader)
            3 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
            -1 -> {
				// Unknown name, skip it.
				reader.skipName()
				reader.skipValue()
			}
        }
        reader.endObject()
        // A key never seen leaves its local null and throws missingProperty, checked in parameter
        // order, so when both position_token and type are absent the error names positionToken.
        return EOSFaresTableCreateRequest(
           positionToken ?: throw Util.missingProperty("positionToken", "position_token", reader),
           startDate ?: throw Util.missingProperty("startDate", "dtstart", reader),
           plate ?: throw Util.missingProperty("plate", "plate", reader),
           type ?: throw Util.missingProperty("type", "type", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: EOSFaresTableCreateRequest?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("position_token")
        // Because the property types are non-null, each of the four keys is always written with a
        // value.
        stringAdapter.toJson(writer, value_.positionToken)
        writer.name("dtstart")
        eOSDateObjectAdapter.toJson(writer, value_.startDate)
        writer.name("plate")
        eOSPlateRegistrationAdapter.toJson(writer, value_.plate)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
