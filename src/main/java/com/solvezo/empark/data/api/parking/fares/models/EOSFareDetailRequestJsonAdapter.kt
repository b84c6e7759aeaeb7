/*
 * Serializes EOSFareDetailRequest for Moshi in both directions. fromJson reads keys into nullable
 * locals, then builds the object. It throws when any of the four required fields is missing or
 * explicitly null; promise_token alone may be absent or null. toJson writes all five keys in a
 * fixed order through the per-type adapters held as fields.
 */
package com.solvezo.empark.data.api.parking.fares.models

import com.solvezo.empark.data.models.EOSDateObject
import com.solvezo.empark.data.models.EOSPlateRegistration
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EOSFareDetailRequestJsonAdapter(moshi: Moshi) : JsonAdapter<EOSFareDetailRequest>() {

    /**
     * A key's position in this list is the index selectName returns. It must match the
     * when-branches in fromJson, from 0 for position_token to 4 for promise_token.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("position_token", "dtstart", "plate",
            "cost_time_pair", "promise_token")

    /**
     * Each adapter is looked up once, at construction. The last argument names the property for
     * Moshi's error messages if the lookup fails.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "positionToken")

    private val eOSDateObjectAdapter: JsonAdapter<EOSDateObject> = moshi.adapter(EOSDateObject::class.java,
            emptySet(), "startDate")

    private val eOSPlateRegistrationAdapter: JsonAdapter<EOSPlateRegistration> = moshi.adapter(
            EOSPlateRegistration::class.java,
            emptySet(), "plate")

    private val eOSTimePairAdapter: JsonAdapter<EOSTimePair> = moshi.adapter(EOSTimePair::class.java,
            emptySet(), "costTimePair")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "promiseToken")

    override fun toString(): String {
        return buildString(42) {
            append("GeneratedJsonAdapter(").append("EOSFareDetailRequest").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): EOSFareDetailRequest {
        reader.beginObject()
        // These are nullable so that, after the loop, a key that never appeared can be detected.
        var positionToken: String? = null
        var startDate: EOSDateObject? = null
        var plate: EOSPlateRegistration? = null
        var costTimePair: EOSTimePair? = null
        var promiseToken: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required key fails at once; for example,
                // {"position_token": null} throws unexpectedNull before the rest of the object is
                // read.
                0 -> positionToken = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("positionToken", "position_token", reader)
                1 -> startDate = eOSDateObjectAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("startDate", "dtstart", reader)
                2 -> plate = eOSPlateRegistrationAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("plate", "plate", reader)
                3 -> costTimePair = eOSTimePairAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("costTimePair", "cost_time_pair", reader)
                4 -> promiseToken = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unrecognised keys are skipped together with their values, so extra fields do
                    // not fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required keys that never appeared surface here as missingProperty; for example, JSON
        // with no plate key fails only after the whole object is consumed.
        return EOSFareDetailRequest(
                positionToken = positionToken ?: throw Util.missingProperty("positionToken", "position_token",
                        reader),
                startDate = startDate ?: throw Util.missingProperty("startDate", "dtstart", reader),
                plate = plate ?: throw Util.missingProperty("plate", "plate", reader),
                costTimePair = costTimePair ?: throw Util.missingProperty("costTimePair", "cost_time_pair", reader),
                promiseToken = promiseToken
        )
    }

    override fun toJson(writer: JsonWriter, value_: EOSFareDetailRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("position_token")
        stringAdapter.toJson(writer, value_.positionToken)

        writer.name("dtstart")
        eOSDateObjectAdapter.toJson(writer, value_.startDate)

        writer.name("plate")
        eOSPlateRegistrationAdapter.toJson(writer, value_.plate)

        writer.name("cost_time_pair")
        eOSTimePairAdapter.toJson(writer, value_.costTimePair)

        writer.name("promise_token")
        // promise_token is always named, even when null. Whether a JSON null then appears depends
        // on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.promiseToken)

        writer.endObject()
    }
}
