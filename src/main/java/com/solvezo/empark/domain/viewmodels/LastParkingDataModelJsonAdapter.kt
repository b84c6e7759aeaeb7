/*
 * Reads and writes a LastParkingDataModel as a JSON object with the keys vehicle, contextToken and
 * positionToken. Moshi supplies the child adapters once, when the adapter is built. fromJson
 * collects whichever known keys appear and then calls the constructor. toJson always writes all
 * three keys in a fixed order.
 */
package com.solvezo.empark.domain.viewmodels

import com.solvezo.empark.data.api.vehicles.models.VehicleResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

class LastParkingDataModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LastParkingDataModel>() {

    /**
     * The position of each name here is the index that selectName returns, so the branches in
     * fromJson must follow this same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("vehicle",
    "contextToken", "positionToken")

    private val nullableVehicleResponseAdapter: JsonAdapter<VehicleResponse?> =
        moshi.adapter<VehicleResponse?>(VehicleResponse::class.java, emptySet(), "vehicle")

    /**
     * One nullable String adapter serves both contextToken and positionToken; "contextToken" is
     * only the field name passed to Moshi when it looks up the adapter.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
            "contextToken")

    /**
     * Yields "GeneratedJsonAdapter(LastParkingDataModel)"; 42 is only the starting capacity of the
     * builder.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("LastParkingDataModel").append(')')
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): LastParkingDataModel {
        // A key that is absent from the JSON leaves its property null, so an empty object {} gives
        // a model whose three properties are all null.
        var vehicle: VehicleResponse? = null
        var contextToken: String? = null
        var positionToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears more than once, the last value read wins, because each match simply
            // overwrites the local variable.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed together with their values, so extra fields in the
                    // JSON are ignored instead of failing the read.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> vehicle = nullableVehicleResponseAdapter.fromJson(reader)
                1 -> contextToken = nullableStringAdapter.fromJson(reader)
                2 -> positionToken = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return LastParkingDataModel(vehicle, contextToken, positionToken)
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: LastParkingDataModel?) {
        // Only a non-null model can be written; a nullable model must go through this adapter's
        // nullSafe() wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each key is written even when its value is null, and the nullable child adapter decides
        // how that null appears.
        writer.beginObject()
        writer.name("vehicle")
        nullableVehicleResponseAdapter.toJson(writer, value_.vehicle)
        writer.name("contextToken")
        nullableStringAdapter.toJson(writer, value_.contextToken)
        writer.name("positionToken")
        nullableStringAdapter.toJson(writer, value_.positionToken)
        writer.endObject()
    }
}
