/*
 * Converts a fares response JSON object to an EOSFaresDataResponse and back, mapping the keys
 * values, simple_view, dt_start, fee, promise_token and meta to six constructor parameters in that
 * order. Reading fills one local per key through a delegate adapter for each value type, and
 * records in a bit mask which optional keys were seen. After endObject, the mask picks either the
 * plain constructor or a reflected defaults constructor. Writing emits the same six keys in the
 * same order.
 */
package com.solvezo.empark.data.api.parking.fares.models

import com.solvezo.empark.data.api.parking.common.EOSMetaInfo
import com.solvezo.empark.data.models.EOSDateObject
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EOSFaresDataResponseJsonAdapter(moshi: Moshi) : JsonAdapter<EOSFaresDataResponse>() {
    /**
     * The index of each name is its branch number in fromJson and matches the mask bit that branch
     * clears, so reordering names means renumbering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("values", "simple_view", "dt_start", "fee", "promise_token", "meta")
    
    private val nullableListOfEOSFareValueAdapter: JsonAdapter<List<EOSFareValue>?> = moshi.adapter<List<EOSFareValue>?>(Types.newParameterizedType(
		    List::class.java, EOSFareValue::class.java
	    ), emptySet(), "mainValues")

    private val eOSDateObjectAdapter: JsonAdapter<EOSDateObject?> = moshi.adapter(EOSDateObject::class.java, emptySet(), "startDateObject")

    private val nullableEOSFareFeeAdapter: JsonAdapter<EOSFareFee?> = moshi.adapter(EOSFareFee::class.java, emptySet(), "fee")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "promiseToken")

    private val nullableEOSMetaInfoAdapter: JsonAdapter<EOSMetaInfo?> = moshi.adapter(EOSMetaInfo::class.java, emptySet(), "meta")

    /**
     * Holds the reflected defaults constructor after its first lookup; if two threads race, each
     * may look it up, and the last write stays.
     */
    @Volatile
    private var constructorRef: Constructor<EOSFaresDataResponse>? = null

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("EOSFaresDataResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): EOSFaresDataResponse {
        var mainValues: List<EOSFareValue>? = null
        var allValues: List<EOSFareValue>? = null
        var startDateObject: EOSDateObject? = null
        var fee: EOSFareFee? = null
        var promiseToken: String? = null
        var meta: EOSMetaInfo? = null
        // Every bit starts set; each optional key clears its bit when read, even for an explicit
        // JSON null, so null then reaches the constructor instead of a default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) when (reader.selectName(options)) {
            0 -> {
				mainValues = nullableListOfEOSFareValueAdapter.fromJson(reader)
				mask0 = mask0 and 1.inv()
			}
            1 -> {
				allValues = nullableListOfEOSFareValueAdapter.fromJson(reader)
				mask0 = mask0 and 2.inv()
			}
            // dt_start clears no bit: an explicit null throws here, and an absent key throws after
            // the object ends.
            2 -> startDateObject = eOSDateObjectAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startDateObject", "dt_start", reader)
            3 -> {
				fee = nullableEOSFareFeeAdapter.fromJson(reader)
				mask0 = mask0 and 8.inv()
			}
            4 -> {
				promiseToken = nullableStringAdapter.fromJson(reader)
				mask0 = mask0 and 16.inv()
			}
            5 -> {
				meta = nullableEOSMetaInfoAdapter.fromJson(reader)
				mask0 = mask0 and 32.inv()
			}
            -1 -> {
				// Unknown name, skip it.
				reader.skipName()
				reader.skipValue()
			}
        }
        reader.endObject()
        // When all five optional keys were seen, -1 with bits 1, 2, 8, 16 and 32 cleared is
        // 0xffffffc4, with only bit 2 and the high bits left, so the plain constructor runs.
        if (mask0 == 0xffffffc4.toInt()) {
            return EOSFaresDataResponse(mainValues, allValues, startDateObject ?: throw Util.missingProperty("startDateObject", "dt_start", reader), fee, promiseToken, meta)
        } else {
            // If any key is missing, for example when only dt_start and values are read (mask
            // 0xfffffffe), the mask and a marker go to this constructor, where each set bit lets
            // that parameter take the class's default.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<EOSFaresDataResponse> = this.constructorRef ?: EOSFaresDataResponse::class.java.getDeclaredConstructor(List::class.java, List::class.java,
               EOSDateObject::class.java,
               EOSFareFee::class.java,
               String::class.java,
               EOSMetaInfo::class.java,
               Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            return localConstructor.newInstance(
               mainValues,
               allValues,
               startDateObject ?: throw Util.missingProperty("startDateObject", "dt_start", reader),
               fee,
               promiseToken,
               meta,
               mask0,
               null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: EOSFaresDataResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is written even when its value is null; unless the writer has serializeNulls
        // set, a null value drops its name from the output.
        writer.name("values")
        nullableListOfEOSFareValueAdapter.toJson(writer, value_.mainValues)
        writer.name("simple_view")
        nullableListOfEOSFareValueAdapter.toJson(writer, value_.allValues)
        writer.name("dt_start")
        eOSDateObjectAdapter.toJson(writer, value_.startDateObject)
        writer.name("fee")
        nullableEOSFareFeeAdapter.toJson(writer, value_.fee)
        writer.name("promise_token")
        nullableStringAdapter.toJson(writer, value_.promiseToken)
        writer.name("meta")
        nullableEOSMetaInfoAdapter.toJson(writer, value_.meta)
        writer.endObject()
    }
}
