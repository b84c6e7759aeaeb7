/*
 * Maps a parking session JSON object to EOSParkingSession and back with Moshi. fromJson reads the
 * object key by key, matches each name against a fixed list, and hands each value to a type
 * adapter that the constructor obtains once from Moshi. Required keys fail when their value is
 * null and, after the loop, when they are absent. A bit mask records which parameters that have
 * defaults were read. It then picks either a direct constructor call or a reflective call to the
 * defaults constructor, which is looked up once and cached. toJson writes the same eleven keys in
 * the same order.
 */
package com.solvezo.empark.data.api.parking.sessions.models

import com.solvezo.empark.data.api.parking.fares.models.EOSCostTimePair
import com.solvezo.empark.data.models.EOSBasePositionInfoData
import com.solvezo.empark.data.models.EOSCoordinate
import com.solvezo.empark.data.models.EOSDateObject
import com.solvezo.empark.data.models.EOSPlateRegistration
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * All nested adapters are resolved here, so the given Moshi must supply adapters for
 * EOSPlateRegistration, EOSCostTimePair, EOSDateObject and EOSCoordinate, or construction fails.
 */
internal class EOSParkingSessionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EOSParkingSession>() {
  /**
   * selectName returns a key's index in this list, so the order must match the numbered branches
   * in fromJson; adding a key needs both an entry here and a branch there.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("token", "type", "interruptible",
      "plate", "position_token", "cost_time_pair", "dtstart", "account_token", "coordinates",
      "parking_coordinates", "is_bsm")

  /**
   * Shared by token, type and position_token; a JSON null for any of them is rejected by the
   * explicit checks in fromJson.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "token")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "interruptible")

  private val eOSPlateRegistrationAdapter: JsonAdapter<EOSPlateRegistration> =
      moshi.adapter(EOSPlateRegistration::class.java, emptySet(), "plateRegistration")

  private val nullableEOSCostTimePairAdapter: JsonAdapter<EOSCostTimePair?> =
      moshi.adapter(EOSCostTimePair::class.java, emptySet(), "costTimePair")

  private val eOSDateObjectAdapter: JsonAdapter<EOSDateObject> = moshi.adapter(EOSDateObject::class.java,
      emptySet(), "startDateObject")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "accountToken")

  private val nullableDoubleArrayAdapter: JsonAdapter<DoubleArray?> =
      moshi.adapter(DoubleArray::class.java, emptySet(), "rememberVehicleCoordinates")

  private val nullableEOSCoordinateAdapter: JsonAdapter<EOSCoordinate?> =
      moshi.adapter(EOSCoordinate::class.java, emptySet(), "parkingCoordinates")

  @Volatile
  private var constructorRef: Constructor<EOSParkingSession>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("EOSParkingSession").append(')') }

  override fun fromJson(reader: JsonReader): EOSParkingSession {
    // Bit i stands for constructor parameter i, and all bits start set; reading interruptible,
    // account_token, parking_coordinates or is_bsm clears bit 2, 7, 9 or 11, so a set bit later
    // means "use the default".
    var mask = -1
    var token: String? = null
    var type: String? = null
    var interruptible = false
    var plateRegistration: EOSPlateRegistration? = null
    var positionToken: String? = null
    var costTimePair: EOSCostTimePair? = null
    var startDateObject: EOSDateObject? = null
    var accountToken: String? = null
    var rememberVehicleCoordinates: DoubleArray? = null
    var parkingCoordinates: EOSCoordinate? = null
    var baseLocationData: EOSBasePositionInfoData? = null
    var isBsm = false
    reader.beginObject()
    while (reader.hasNext()) {
      // -1 means the key is not in options; skipping both name and value lets unknown keys pass
      // without breaking the parse.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          token = stringAdapter.fromJson(reader)
          // A present key with a JSON null fails here with unexpectedNull, while an absent key is
          // caught later by missingProperty.
          if (token == null) {
            throw Util.unexpectedNull("token", "token", reader)
          }
        }
        1 -> {
          type = stringAdapter.fromJson(reader)
          if (type == null) {
            throw Util.unexpectedNull("type", "type", reader)
          }
        }
        2 -> {
          interruptible = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("interruptible", "interruptible", reader)
          // Clears bit 2 only after a non-null boolean was read, so a failed read leaves the
          // default in place.
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          plateRegistration = eOSPlateRegistrationAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("plateRegistration", "plate", reader)
        }
        4 -> {
          positionToken = stringAdapter.fromJson(reader)
          if (positionToken == null) {
            throw Util.unexpectedNull("positionToken", "position_token", reader)
          }
        }
        5 -> {
          // Null or absent cost_time_pair both leave null, and no mask bit changes.
          costTimePair = nullableEOSCostTimePairAdapter.fromJson(reader)
        }
        6 -> {
          startDateObject = eOSDateObjectAdapter.fromJson(reader)
          if (startDateObject == null) {
            throw Util.unexpectedNull("startDateObject", "dtstart", reader)
          }
        }
        7 -> {
          accountToken = nullableStringAdapter.fromJson(reader)
          // account_token may be null; an explicit null still clears bit 7, so null is passed
          // instead of the default.
          mask = mask and 0xffffff7f.toInt()
        }
        8 -> {
          // No mask bit changes for coordinates, so a missing key passes null.
          rememberVehicleCoordinates = nullableDoubleArrayAdapter.fromJson(reader)
        }
        9 -> {
          parkingCoordinates = nullableEOSCoordinateAdapter.fromJson(reader)
          mask = mask and 0xfffffdff.toInt()
        }
        10 -> {
          isBsm = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isBsm", "is_bsm", reader)
          mask = mask and 0xfffff7ff.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffff57b is -1 with bits 2, 7, 9 and 11 cleared (0x4+0x80+0x200+0x800=0xa84); for example,
    // JSON without is_bsm ends at 0xfffffd7b and takes the reflective branch so isBsm gets its
    // default.
    return if (mask == 0xfffff57b.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      EOSParkingSession(
          token = token ?: throw Util.missingProperty("token", "token", reader),
          type = type ?: throw Util.missingProperty("type", "type", reader),
          interruptible = interruptible,
          plateRegistration = plateRegistration ?: throw Util.missingProperty("plateRegistration",
              "plate", reader),
          positionToken = positionToken ?: throw Util.missingProperty("positionToken",
              "position_token", reader),
          costTimePair = costTimePair,
          startDateObject = startDateObject ?: throw Util.missingProperty("startDateObject",
              "dtstart", reader),
          accountToken = accountToken,
          rememberVehicleCoordinates = rememberVehicleCoordinates,
          parkingCoordinates = parkingCoordinates,
          isBsm = isBsm
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<EOSParkingSession> = this.constructorRef ?:
          EOSParkingSession::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Boolean::class.javaPrimitiveType, EOSPlateRegistration::class.java, String::class.java,
          EOSCostTimePair::class.java, EOSDateObject::class.java, String::class.java,
          DoubleArray::class.java, EOSCoordinate::class.java, EOSBasePositionInfoData::class.java,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // baseLocationData is never read from JSON, so it is null here and bit 10 stays set, which
      // makes the defaults constructor use its default; the trailing null fills the marker
      // parameter.
      localConstructor.newInstance(
          token ?: throw Util.missingProperty("token", "token", reader),
          type ?: throw Util.missingProperty("type", "type", reader),
          interruptible,
          plateRegistration ?: throw Util.missingProperty("plateRegistration", "plate", reader),
          positionToken ?: throw Util.missingProperty("positionToken", "position_token", reader),
          costTimePair,
          startDateObject ?: throw Util.missingProperty("startDateObject", "dtstart", reader),
          accountToken,
          rememberVehicleCoordinates,
          parkingCoordinates,
          baseLocationData,
          isBsm,
          mask,
          null
      )
    }
  }

  /**
   * Every property except baseLocationData is written, so after a round trip through this adapter
   * it holds its default.
   */
  override fun toJson(writer: JsonWriter, value_: EOSParkingSession?) {
    if (value_ == null) {
      // A null session is refused rather than written as JSON null; callers wanting that must wrap
      // the adapter with nullSafe.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    stringAdapter.toJson(writer, value_.token)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("interruptible")
    booleanAdapter.toJson(writer, value_.interruptible)
    writer.name("plate")
    eOSPlateRegistrationAdapter.toJson(writer, value_.plateRegistration)
    writer.name("position_token")
    stringAdapter.toJson(writer, value_.positionToken)
    writer.name("cost_time_pair")
    nullableEOSCostTimePairAdapter.toJson(writer, value_.costTimePair)
    writer.name("dtstart")
    eOSDateObjectAdapter.toJson(writer, value_.startDateObject)
    writer.name("account_token")
    nullableStringAdapter.toJson(writer, value_.accountToken)
    writer.name("coordinates")
    nullableDoubleArrayAdapter.toJson(writer, value_.rememberVehicleCoordinates)
    writer.name("parking_coordinates")
    nullableEOSCoordinateAdapter.toJson(writer, value_.parkingCoordinates)
    writer.name("is_bsm")
    booleanAdapter.toJson(writer, value_.isBsm)
    writer.endObject()
  }
}
