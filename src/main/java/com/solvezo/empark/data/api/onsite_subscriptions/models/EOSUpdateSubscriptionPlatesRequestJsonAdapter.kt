/*
 * Converts EOSUpdateSubscriptionPlatesRequest to and from a JSON object with a single required
 * plates array. Each entry is handled by the EOSPlateRegistration adapter that Moshi resolves.
 * fromJson ignores any other names and fails if plates is null or absent, and toJson writes only
 * plates.
 */
package com.solvezo.empark.data.api.onsite_subscriptions.models

import com.solvezo.empark.data.models.EOSPlateRegistration
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class EOSUpdateSubscriptionPlatesRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EOSUpdateSubscriptionPlatesRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("plates")

  private val listOfEOSPlateRegistrationAdapter:
      JsonAdapter<List<EOSPlateRegistration>> = moshi.adapter(Types.newParameterizedType(
      List::class.java, EOSPlateRegistration::class.java), emptySet(), "plates")

  /**
   * 56 matches the text built: 21 characters for the prefix, 34 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("EOSUpdateSubscriptionPlatesRequest").append(')')
    }

  override fun fromJson(reader: JsonReader): EOSUpdateSubscriptionPlatesRequest {
    var plates: List<EOSPlateRegistration>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for plates throws at once, while an empty array is kept as an empty list.
          plates = listOfEOSPlateRegistrationAdapter.fromJson(reader)
              ?: throw unexpectedNull("plates", "plates", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing plates field is reported only here, once the object is fully consumed.
    return EOSUpdateSubscriptionPlatesRequest(
        plates = plates ?: throw missingProperty("plates", "plates", reader)
    )
  }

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
