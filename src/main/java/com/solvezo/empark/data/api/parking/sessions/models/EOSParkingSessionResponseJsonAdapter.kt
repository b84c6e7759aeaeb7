/*
 * Converts a parking session JSON object to and from EOSParkingSessionResponse with Moshi. Each
 * value is handed to a per-type adapter that is fetched once from the Moshi instance. fromJson
 * matches keys by index against options and records in a bit mask which defaulted properties
 * appeared. It then calls either the primary constructor or the Kotlin default-argument
 * constructor, which is looked up reflectively and cached in constructorRef. toJson writes the
 * same keys back in a fixed order.
 */
package com.solvezo.empark.data.api.parking.sessions.models

import com.solvezo.empark.data.api.parking.transactions.models.EOSSimpleCostDetails
import com.solvezo.empark.data.api.parking.transactions.models.EOSSimpleDetailsItem
import com.solvezo.empark.data.models.EOSCoordinate
import com.solvezo.empark.data.models.EOSDateObject
import com.solvezo.empark.data.models.EOSPlateRegistration
import unnamed.GeoPositionViewModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EOSParkingSessionResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EOSParkingSessionResponse>() {
  /**
   * The order of the names fixes the indices that selectName returns in fromJson: "token" is 0 and
   * "cost_details" is 12. Inserting or reordering a name means renumbering every branch of the
   * when.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("token", "type",
      "interruptible", "plate", "position_token", "cost_time_pair", "dtstart", "account_token",
      "coordinates", "parking_coordinates", "is_bsm", "total_cost", "cost_details")

  /**
   * Shared by token, type and position_token. A JSON null read through it comes back as null, and
   * fromJson turns that into an error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "token")

  /**
   * Used for both interruptible and is_bsm. The name passed is only a label for error messages.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "interruptible")

  private val eOSPlateRegistrationAdapter: JsonAdapter<EOSPlateRegistration> =
      moshi.adapter(EOSPlateRegistration::class.java, emptySet(), "plateRegistration")

  private val nullableEOSCostTimePairAdapter: JsonAdapter<EOSCostTimePair?> =
      moshi.adapter(EOSCostTimePair::class.java, emptySet(), "costTimePair")

  private val eOSDateObjectAdapter: JsonAdapter<EOSDateObject> =
      moshi.adapter(EOSDateObject::class.java, emptySet(), "startDateObject")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "accountToken")

  /**
   * Reads the JSON key "coordinates" into the rememberVehicleCoordinates property.
   */
  private val nullableDoubleArrayAdapter: JsonAdapter<DoubleArray?> =
      moshi.adapter(DoubleArray::class.java, emptySet(), "rememberVehicleCoordinates")

  private val nullableEOSCoordinateAdapter: JsonAdapter<EOSCoordinate?> =
      moshi.adapter(EOSCoordinate::class.java, emptySet(), "parkingCoordinates")
  
  private val nullableEOSSimpleDetailsItemAdapter: JsonAdapter<EOSSimpleDetailsItem?> =
      moshi.adapter(EOSSimpleDetailsItem::class.java, emptySet(), "totalCost")
  
  private val nullableEOSSimpleCostDetailsAdapter: JsonAdapter<EOSSimpleCostDetails?> =
      moshi.adapter(EOSSimpleCostDetails::class.java, emptySet(), "costDetails")

  @Volatile
  private var constructorRef: Constructor<EOSParkingSessionResponse>? = null

  /**
   * The capacity 47 is exactly the length of "GeneratedJsonAdapter(EOSParkingSessionResponse)",
   * which is 21 + 25 + 1 characters.
   */
  override fun toString(): String = buildString(47) {
    append("GeneratedJsonAdapter(").append("EOSParkingSessionResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): EOSParkingSessionResponse {
    var token: String? = null
    var type: String? = null
    // The false values are only placeholders for primitive slots. If the key never appears, its
    // mask bit stays set and the constructor substitutes the declared default.
    var interruptible: Boolean? = false
    var isBsm: Boolean? = false
    var plateRegistration: EOSPlateRegistration? = null
    var positionToken: String? = null
    var costTimePair: EOSCostTimePair? = null
    var startDateObject: EOSDateObject? = null
    var accountToken: String? = null
    var rememberVehicleCoordinates: DoubleArray? = null
    var parkingCoordinates: EOSCoordinate? = null
    var totalCost: EOSSimpleDetailsItem? = null
    var costDetails: EOSSimpleCostDetails? = null
    // All 32 bits start set. Each bit matches a constructor parameter position, and a set bit
    // tells the synthetic constructor to use that parameter's default. Reading interruptible
    // (position 2) clears bit 2, and account_token, parking_coordinates, is_bsm and total_cost
    // clear bits 7, 9, 11 and 12.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, and -1 means the name is not in options.
      when (reader.selectName(options)) {
        // An explicit null for a required key fails at once, while an absent key is reported only
        // after the whole object has been read.
        0 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token",
            reader)
        1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        2 -> {
          interruptible = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "interruptible", "interruptible", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> plateRegistration = eOSPlateRegistrationAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("plateRegistration", "plate", reader)
        4 -> positionToken = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("positionToken", "position_token", reader)
        // Unlike account_token, this nullable key clears no mask bit, so its presence never
        // decides which constructor is used.
        5 -> costTimePair = nullableEOSCostTimePairAdapter.fromJson(reader)
        6 -> startDateObject = eOSDateObjectAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("startDateObject", "dtstart", reader)
        7 -> {
          // An explicit JSON null still clears bit 7, so accountToken becomes null rather than the
          // parameter's default.
          accountToken = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> rememberVehicleCoordinates = nullableDoubleArrayAdapter.fromJson(reader)
        9 -> {
          parkingCoordinates = nullableEOSCoordinateAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          isBsm = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isBsm", "is_bsm",
              reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        11 -> {
          totalCost = nullableEOSSimpleDetailsItemAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        12 -> costDetails = nullableEOSSimpleCostDetailsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffe57b is -1 with bits 2, 7, 9, 11 and 12 cleared (0x1A84), so this branch runs only
    // when all five keys were present. Example: a body missing only is_bsm leaves bit 11 set,
    // mask0 becomes 0xffffed7b, and the else branch runs.
    if (mask0 == 0xffffe57b.toInt()) {
      // Every tracked defaulted property was read, so the primary constructor is called
      // directly.
      return EOSParkingSessionResponse(
          token = token ?: throw Util.missingProperty("token", "token", reader),
          type = type ?: throw Util.missingProperty("type", "type", reader),
          interruptible = interruptible!!,
          plateRegistration = plateRegistration ?:
              throw Util.missingProperty("plateRegistration", "plate", reader),
          positionToken = positionToken ?: throw Util.missingProperty("positionToken",
              "position_token", reader),
          costTimePair = costTimePair,
          startDateObject = startDateObject ?: throw Util.missingProperty("startDateObject",
              "dtstart", reader),
          accountToken = accountToken,
          rememberVehicleCoordinates = rememberVehicleCoordinates,
          parkingCoordinates = parkingCoordinates,
          isBsm = isBsm!!,
          totalCost = totalCost,
          costDetails = costDetails
      )
    } else {
      // We use the synthetic constructor that takes a mask and a DefaultConstructorMarker
      // at the end
      val localConstructorRef = this.constructorRef
          ?: EOSParkingSessionResponse::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, Boolean::class.javaPrimitiveType, EOSPlateRegistration::class.java,
              String::class.java, EOSCostTimePair::class.java, EOSDateObject::class.java,
              String::class.java, DoubleArray::class.java, EOSCoordinate::class.java,
              GeoPositionViewModel::class.java, Boolean::class.javaPrimitiveType,
              EOSSimpleDetailsItem::class.java, EOSSimpleCostDetails::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      // Arguments follow the parameter list above. The null at position 10 fills the
      // GeoPositionViewModel slot, which is never read from JSON; its bit 10 is never cleared, so
      // the constructor supplies the default. mask0 follows, and the trailing null fills the
      // DefaultConstructorMarker slot.
      return localConstructorRef.newInstance(
          token ?: throw Util.missingProperty("token", "token", reader),
          type ?: throw Util.missingProperty("type", "type", reader),
          interruptible,
          plateRegistration ?: throw Util.missingProperty("plateRegistration", "plate",
              reader),
          positionToken ?: throw Util.missingProperty("positionToken", "position_token", reader),
          costTimePair,
          startDateObject ?: throw Util.missingProperty("startDateObject", "dtstart", reader),
          accountToken,
          rememberVehicleCoordinates,
          parkingCoordinates,
          null,
          isBsm,
          totalCost,
          costDetails,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all thirteen keys in the order of options. Nullable properties go through nullable
   * adapters, and the writer's serializeNulls setting decides whether their nulls appear as JSON
   * null or the key is dropped.
   */
  override fun toJson(writer: JsonWriter, value_: EOSParkingSessionResponse?) {
    // A null session is rejected before anything is written, so the writer is left untouched.
    if (value_ == null) {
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
    writer.name("total_cost")
    nullableEOSSimpleDetailsItemAdapter.toJson(writer, value_.totalCost)
    writer.name("cost_details")
    nullableEOSSimpleCostDetailsAdapter.toJson(writer, value_.costDetails)
    writer.endObject()
  }
}
