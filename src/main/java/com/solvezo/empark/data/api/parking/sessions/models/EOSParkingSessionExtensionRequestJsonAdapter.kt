/*
 * Reads and writes EOSParkingSessionExtensionRequest JSON with Moshi. fromJson requires "type" and
 * "cost_time_pair": an explicit null throws at once, and an absent key throws after the object
 * ends. "promise_token" is optional and tracked through one mask bit. A body with all three keys
 * uses the primary constructor; one lacking "promise_token" goes through the cached
 * default-argument constructor, so the declared null default applies. toJson writes all three keys
 * in options order.
 */
package com.solvezo.empark.data.api.parking.sessions.models

import com.solvezo.empark.data.api.parking.fares.models.EOSTimePair
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused", "unchecked")
class EOSParkingSessionExtensionRequestJsonAdapter(moshi: Moshi) : JsonAdapter<EOSParkingSessionExtensionRequest>() {

    /**
     * Each key's index here is the branch number matched in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "cost_time_pair", "promise_token")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "type")

    /**
     * Nullable only in its type; fromJson rejects a JSON null for "cost_time_pair".
     */
    private val eOSTimePairAdapter: JsonAdapter<EOSTimePair?> = moshi.adapter(EOSTimePair::class.java, emptySet(), "costTimePair")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "promiseToken")

    override fun toString(): String {
        return ("GeneratedJsonAdapter(" + "EOSParkingSessionExtensionRequest" + ')')
    }

    @Volatile
    private var constructorRef: Constructor<EOSParkingSessionExtensionRequest>? = null

    override fun fromJson(reader: JsonReader): EOSParkingSessionExtensionRequest {

        // A cleared bit marks a defaulted property that was present in the JSON
        var mask = 0.inv()
        var promiseToken: String? = null
        var costTimePair: EOSTimePair? = null
        var type: String? = null

        reader.beginObject()

        loop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognised keys are skipped with their values instead of failing the
                    // parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> type = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                1 -> costTimePair = eOSTimePairAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("costTimePair", "cost_time_pair", reader)
                2 -> {
                    promiseToken = nullableStringAdapter.fromJson(reader)
                    // promiseToken is the third constructor parameter, hence bit 0x4, which is
                    // cleared even when the JSON value is null.
                    mask = mask and 0x4.inv()
                }
            }
        }
        reader.endObject()

        // -1 with bit 0x4 cleared is -5, reached only when "promise_token" appeared; otherwise
        // mask stays -1 and the defaulting path runs.
        if (mask == -5) {
            return EOSParkingSessionExtensionRequest(
                    type
                            ?: throw Util.missingProperty("type", "type", reader),
                    costTimePair
                            ?: throw Util.missingProperty("costTimePair", "cost_time_pair", reader),
                    promiseToken
            )
        } else {
            val localConstructorRef = constructorRef
                    ?: EOSParkingSessionExtensionRequest::class.java.getDeclaredConstructor(String::class.java,
                            EOSTimePair::class.java,
                            String::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { constructorRef = it }
            // The mask has bit 0x4 set, so the constructor uses promiseToken's default; the
            // trailing null fills the marker parameter.
            return localConstructorRef.newInstance(type
                    ?: throw Util.missingProperty("type", "type", reader),
                    costTimePair
                            ?: throw Util.missingProperty("costTimePair", "cost_time_pair", reader),
                    promiseToken,
                    mask,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: EOSParkingSessionExtensionRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)

        writer.name("cost_time_pair")
        eOSTimePairAdapter.toJson(writer, value_.costTimePair)

        writer.name("promise_token")
        nullableStringAdapter.toJson(writer, value_.promiseToken)

        writer.endObject()
    }
}
