/*
 * Converts between JSON objects and EOSParkingSessionStopSimulation using Moshi. Each JSON key is
 * matched against a fixed name table and handed to a per-type child adapter, and the collected
 * values are then used to build the object. The fields charged_cost, end_date and cost_details are
 * required and must not be null. The five optional fields are tracked in a bitmask, which decides
 * between calling the constructor directly and calling the defaults constructor through
 * reflection, whose lookup is cached after first use. Writing emits all eight keys in a fixed
 * order.
 */
package com.solvezo.empark.data.api.parking.sessions.models

import com.solvezo.empark.data.api.parking.transactions.models.EOSTransactionCostDetails
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EOSParkingSessionStopSimulationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EOSParkingSessionStopSimulation>() {
  /**
   * selectName returns a position in this list, so the order here must match the branch numbers in
   * fromJson; inserting a key in the middle shifts every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("charged_cost",
      "end_date", "initial_charged_cost", "initial_charged_duration_ms", "not_used_cost",
      "not_used_fee", "not_used_charged_duration_ms", "cost_details")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "chargedCost")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "initialChargedCost")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType,
      emptySet(), "initialChargedDurationMs")

  private val eOSTransactionCostDetailsAdapter: JsonAdapter<EOSTransactionCostDetails> =
      moshi.adapter<EOSTransactionCostDetails>(EOSTransactionCostDetails::class.java, emptySet(),
      "costDetails")

  /**
   * Caches the reflective defaults-constructor lookup. If two threads make the first call at once,
   * both may look it up and store it, and either result works.
   */
  @Volatile
  private var constructorRef: Constructor<EOSParkingSessionStopSimulation>? = null

  /**
   * The capacity of 53 is the exact length of the result: 21 characters for
   * "GeneratedJsonAdapter(", 31 for the class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("EOSParkingSessionStopSimulation").append(')') }

  /**
   * A duplicate key overwrites the earlier value, so the last occurrence wins. Required-field
   * absence is only detected after the whole object has been consumed.
   */
  public override fun fromJson(reader: JsonReader): EOSParkingSessionStopSimulation {
    var chargedCost: String? = null
    var endDate: String? = null
    var initialChargedCost: String? = null
    var initialChargedDurationMs: Long? = null
    var notUsedCost: String? = null
    var notUsedFee: String? = null
    var notUsedChargedDurationMs: Long? = null
    var costDetails: EOSTransactionCostDetails? = null
    // Each cleared bit marks an optional parameter read from the JSON
    var mask_ = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          // charged_cost
          chargedCost = stringAdapter.fromJson(reader)
          if (chargedCost == null) {
            throw Util.unexpectedNull("chargedCost", "charged_cost", reader)
          }
        }
        1 -> {
          // end_date
          endDate = stringAdapter.fromJson(reader)
          if (endDate == null) throw Util.unexpectedNull("endDate", "end_date", reader)
        }
        2 -> {
          // initial_charged_cost
          initialChargedCost = nullableStringAdapter.fromJson(reader)
          // Each optional branch clears the bit at its constructor parameter position: -5 clears
          // bit 2, -9 bit 3, -17 bit 4, -33 bit 5 and -65 bit 6. The bit is cleared even when the
          // JSON value is an explicit null, so that null overrides the parameter default.
          mask_ = mask_ and -5
        }
        3 -> {
          // initial_charged_duration_ms
          initialChargedDurationMs = nullableLongAdapter.fromJson(reader)
          mask_ = mask_ and -9
        }
        4 -> {
          // not_used_cost
          notUsedCost = nullableStringAdapter.fromJson(reader)
          mask_ = mask_ and -17
        }
        5 -> {
          // not_used_fee
          notUsedFee = nullableStringAdapter.fromJson(reader)
          mask_ = mask_ and -33
        }
        6 -> {
          // not_used_charged_duration_ms
          notUsedChargedDurationMs = nullableLongAdapter.fromJson(reader)
          mask_ = mask_ and -65
        }
        7 -> {
          // cost_details
          costDetails = eOSTransactionCostDetailsAdapter.fromJson(reader)
          if (costDetails == null) {
            throw Util.unexpectedNull("costDetails", "cost_details", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With all five optional bits cleared, the mask is -1 - (4+8+16+32+64) = -125. If the JSON
    // omits only not_used_fee, bit 5 stays set, the mask is -93, and the reflective path runs so
    // that the default applies.
    if (mask_ == -125) { 
      // All parameters with defaults are set, invoke the constructor directly
      
      return EOSParkingSessionStopSimulation(
          chargedCost = chargedCost ?: throw Util.missingProperty("chargedCost", "charged_cost", reader),
          endDate = endDate ?: throw Util.missingProperty("endDate", "end_date", reader),
          initialChargedCost = initialChargedCost,
          initialChargedDurationMs = initialChargedDurationMs,
          notUsedCost = notUsedCost,
          notUsedFee = notUsedFee,
          notUsedChargedDurationMs = notUsedChargedDurationMs,
          costDetails = costDetails ?: throw Util.missingProperty("costDetails", "cost_details", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor, which also aggregates default values
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<EOSParkingSessionStopSimulation> = this.constructorRef ?:
          EOSParkingSessionStopSimulation::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Long::class.javaObjectType, String::class.java,
          String::class.java, Long::class.javaObjectType, EOSTransactionCostDetails::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it}
      // The defaults constructor receives the mask and substitutes defaults only for parameters
      // whose bit is still set. The null values passed for unread optionals are ignored for those
      // positions.
      val `instance` = localConstructor.newInstance(
          chargedCost ?: throw Util.missingProperty("chargedCost", "charged_cost", reader),
          endDate ?: throw Util.missingProperty("endDate", "end_date", reader),
          initialChargedCost, // optional
          initialChargedDurationMs, // optional
          notUsedCost, // optional
          notUsedFee, // optional
          notUsedChargedDurationMs, // optional
          costDetails ?: throw Util.missingProperty("costDetails", "cost_details", reader),
          mask_, // mask0
          null // DefaultConstructorMarker
      )
      return `instance`
    }
  }

  /**
   * Null inputs are rejected rather than written, and null optional fields are passed to the
   * nullable adapters as is. Whether a null is written or dropped then depends on the writer's
   * null setting.
   */
  public override fun toJson(writer: JsonWriter, value_: EOSParkingSessionStopSimulation?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("charged_cost")
    stringAdapter.toJson(writer, value_.chargedCost)
    writer.name("end_date")
    stringAdapter.toJson(writer, value_.endDate)
    writer.name("initial_charged_cost")
    nullableStringAdapter.toJson(writer, value_.initialChargedCost)
    writer.name("initial_charged_duration_ms")
    nullableLongAdapter.toJson(writer, value_.initialChargedDurationMs)
    writer.name("not_used_cost")
    nullableStringAdapter.toJson(writer, value_.notUsedCost)
    writer.name("not_used_fee")
    nullableStringAdapter.toJson(writer, value_.notUsedFee)
    writer.name("not_used_charged_duration_ms")
    nullableLongAdapter.toJson(writer, value_.notUsedChargedDurationMs)
    writer.name("cost_details")
    eOSTransactionCostDetailsAdapter.toJson(writer, value_.costDetails)
    writer.endObject()
  }
}
