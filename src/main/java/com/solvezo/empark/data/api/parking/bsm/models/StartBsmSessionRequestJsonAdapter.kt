/*
 * Converts StartBsmSessionRequest to and from a JSON object with snake_case keys. fromJson
 * collects each known key into a local slot, throws for a missing or null required field, and
 * tracks in an int mask which of the two optional keys appeared. If both appeared, it calls the
 * ordinary constructor. Otherwise it reflectively calls Kotlin's default-arguments constructor,
 * which it caches. toJson writes all six keys in a fixed order.
 */
package com.solvezo.empark.data.api.parking.bsm.models

import com.solvezo.empark.data.api.common.models.Plate
import com.solvezo.empark.data.models.EOSCoordinate
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StartBsmSessionRequestJsonAdapter(moshi: Moshi) : JsonAdapter<StartBsmSessionRequest>() {
  @Volatile
  private var constructorRef: Constructor<StartBsmSessionRequest>? = null

  /**
   * The positions 0 to 5 here are the when branch numbers in fromJson. Positions 4 and 5 also
   * match the mask bits 0x10 and 0x20.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("promise_token", "option_token", "plate",
      "parking_coordinates", "coordinates", "payment_document_token")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "promiseToken")

  private val plateAdapter: JsonAdapter<Plate> = moshi.adapter(Plate::class.java, emptySet(), "plate")

  private val eOSCoordinateAdapter: JsonAdapter<EOSCoordinate> = moshi.adapter(EOSCoordinate::class.java, emptySet(),
      "parkingCoordinates")

  /**
   * Unlike eOSCoordinateAdapter, this one accepts JSON null, because coordinates is optional.
   */
  private val nullableEOSCoordinateAdapter: JsonAdapter<EOSCoordinate?> = moshi.adapter(EOSCoordinate::class.java,
      emptySet(), "coordinates")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "paymentDocumentToken")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("StartBsmSessionRequest").append(')') }

  override fun fromJson(reader: JsonReader): StartBsmSessionRequest {
    var promiseToken: String? = null
    var optionToken: String? = null
    var plate: Plate? = null
    var parkingCoordinates: EOSCoordinate? = null
    var coordinates: EOSCoordinate? = null
    var paymentDocumentToken: String? = null
    // Each cleared bit marks a defaulted parameter that was present in the JSON
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> promiseToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("promiseToken", "promise_token",
            reader)
        1 -> optionToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("optionToken", "option_token",
            reader)
        2 -> plate = plateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("plate", "plate", reader)
        3 -> parkingCoordinates = eOSCoordinateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("parkingCoordinates",
            "parking_coordinates", reader)
        // The optional keys accept null and record their presence in mask instead of throwing.
        4 -> {
          coordinates = nullableEOSCoordinateAdapter.fromJson(reader)
          // 0x10 is bit 4, the fifth constructor parameter. Clearing it marks coordinates as
          // present even when its value was JSON null, so an explicit null is passed through
          // instead of the default.
          mask = mask and 0x10.inv()
        }
        5 -> {
          paymentDocumentToken = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x20.inv()
        }
        -1 -> { reader.skipName(); reader.skipValue() }
      }
    }
    reader.endObject()
    // Starting from -1, clearing 0x10 and 0x20 gives -1 - 48 = -49. That value means both optional
    // keys were seen, so every argument is known and no reflection is needed.
    if (mask == -49) {
      return StartBsmSessionRequest(
          promiseToken = promiseToken ?: throw Util.missingProperty("promiseToken", "promise_token", reader),
          optionToken = optionToken ?: throw Util.missingProperty("optionToken", "option_token", reader),
          plate = plate ?: throw Util.missingProperty("plate", "plate", reader),
          parkingCoordinates = parkingCoordinates ?: throw Util.missingProperty("parkingCoordinates", "parking_coordinates",
              reader),
          coordinates = coordinates,
          paymentDocumentToken = paymentDocumentToken
      )
    }
    // Some defaulted parameters are missing: go through the synthetic default-arguments constructor
    val localConstructor: Constructor<StartBsmSessionRequest> = this.constructorRef
        ?: StartBsmSessionRequest::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            Plate::class.java, EOSCoordinate::class.java, EOSCoordinate::class.java, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Arguments follow the parameter order, then the mask, then the marker. Bits still set in mask
    // tell the constructor to use that parameter's default. For example, JSON without coordinates
    // leaves mask at -33, because only 0x20 was cleared. The required fields are still checked
    // first.
    return localConstructor.newInstance(
        promiseToken ?: throw Util.missingProperty("promiseToken", "promise_token", reader),
        optionToken ?: throw Util.missingProperty("optionToken", "option_token", reader),
        plate ?: throw Util.missingProperty("plate", "plate", reader),
        parkingCoordinates ?: throw Util.missingProperty("parkingCoordinates", "parking_coordinates", reader),
        coordinates,
        paymentDocumentToken,
        mask,
        null
    )
  }

  /**
   * A null request is refused here. Only a non-null value gets as far as writing an object.
   */
  override fun toJson(writer: JsonWriter, value_: StartBsmSessionRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("promise_token")
    stringAdapter.toJson(writer, value_.promiseToken)
    writer.name("option_token")
    stringAdapter.toJson(writer, value_.optionToken)
    writer.name("plate")
    plateAdapter.toJson(writer, value_.plate)
    writer.name("parking_coordinates")
    eOSCoordinateAdapter.toJson(writer, value_.parkingCoordinates)
    // Both optional fields go through their nullable adapters, so a null coordinates or
    // paymentDocumentToken does not throw here, unlike the required fields.
    writer.name("coordinates")
    nullableEOSCoordinateAdapter.toJson(writer, value_.coordinates)
    writer.name("payment_document_token")
    nullableStringAdapter.toJson(writer, value_.paymentDocumentToken)
    writer.endObject()
  }
}
