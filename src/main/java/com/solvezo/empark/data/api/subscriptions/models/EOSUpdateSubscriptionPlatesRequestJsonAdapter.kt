/*
 * Converts EOSUpdateSubscriptionPlatesRequest to and from a JSON object holding one required
 * plates array. Each element goes through the EOSPlateRegistration list adapter obtained from
 * Moshi at construction.
 */
package com.solvezo.empark.data.api.subscriptions.models

import com.solvezo.empark.data.models.EOSPlateRegistration
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class EOSUpdateSubscriptionPlatesRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EOSUpdateSubscriptionPlatesRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("plates")

  private val listOfEOSPlateRegistrationAdapter:
      JsonAdapter<List<EOSPlateRegistration>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      EOSPlateRegistration::class.java), emptySet(), "plates")

  override fun toString(): String = buildString(56) {
    append("GeneratedJsonAdapter(").append("EOSUpdateSubscriptionPlatesRequest").append(')')
  }

  override fun fromJson(reader: JsonReader): EOSUpdateSubscriptionPlatesRequest {
    reader.beginObject()

    var plates: List<EOSPlateRegistration>? = null
    while (reader.hasNext()) {
      // Keys other than plates are skipped with their values; if plates appears twice, the later
      // value wins.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null for plates throws unexpectedNull, while an empty array gives an empty list.
        0 -> plates = listOfEOSPlateRegistrationAdapter.fromJson(reader) ?: throw
        Util.unexpectedNull("plates", "plates", reader)
      }
    }
    reader.endObject()
    // An object without plates throws missingProperty.
    return EOSUpdateSubscriptionPlatesRequest(plates = plates ?: throw Util.missingProperty("plates",
        "plates", reader))
  }

  /**
   * Output is always an object with the single plates key; a null request throws instead of
   * writing JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: EOSUpdateSubscriptionPlatesRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("plates")
    listOfEOSPlateRegistrationAdapter.toJson(writer, value_.plates)
    writer.endObject()
  }
}
