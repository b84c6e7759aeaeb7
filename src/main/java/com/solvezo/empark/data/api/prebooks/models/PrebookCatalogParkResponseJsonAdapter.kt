/*
 * Converts the JSON object for a catalog park to and from PrebookCatalogParkResponse, using three
 * delegate adapters that Moshi provides at construction. fromJson collects keys in any order into
 * nullable locals and skips unknown ones. It builds the object only after endObject has run, so
 * all three fields are required and non-null. toJson writes the three keys back in a fixed order.
 */
package com.solvezo.empark.data.api.prebooks.models

import com.solvezo.empark.data.api.common.models.Price
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [PrebookCatalogParkResponse].
 * */
public class PrebookCatalogParkResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PrebookCatalogParkResponse>() {

  /**
   * [JsonReader.Options] to parse elements [JsonReader]
   * */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "centerManagedId",
    "minimumPrice",
    "features"
  )

  /**
   * [JsonAdapter] for [PrebookCatalogParkResponse.centerManagedId].
   * */
  private val stringAdapter: JsonAdapter<String> =
    moshi.adapter(String::class.java, emptySet(), "centerManagedId")

  /**
   * [JsonAdapter] for [PrebookCatalogParkResponse.minimumPrice].
   * */
  private val priceAdapter: JsonAdapter<Price> =
    moshi.adapter(Price::class.java, emptySet(), "minimumPrice")

  /**
   * [JsonAdapter] for [PrebookCatalogParkResponse.features].
   * */
  private val listOfOwnerFeatureAdapter: JsonAdapter<List<OwnerFeature>> =
    moshi.adapter(
      Types.newParameterizedType(
        MutableList::class.java,
        OwnerFeature::class.java
      ), emptySet(), "features"
    )

  /**
   * The buffer of 48 fits the label exactly: 21 characters of prefix, 26 for the type name and 1
   * for the closing parenthesis.
   */
  override fun toString(): String {
    return StringBuilder(48)
      .append("GeneratedJsonAdapter(").append("PrebookCatalogParkResponse").append(')').toString()
  }

  override fun fromJson(reader: JsonReader): PrebookCatalogParkResponse {
    var centerManagedId: String? = null
    var minimumPrice: Price? = null
    var features: List<OwnerFeature>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Indexes 0, 1 and 2 follow the order of the names in options, and -1 marks a key not listed
      // there. A repeated key overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> {
          centerManagedId = stringAdapter.fromJson(reader)
          if (centerManagedId == null) {
            throw Util.unexpectedNull(
              "centerManagedId",
              "centerManagedId", reader
            )
          }
        }
        1 -> {
          minimumPrice = priceAdapter.fromJson(reader)
          if (minimumPrice == null) {
            throw Util.unexpectedNull(
              "minimumPrice",
              "minimumPrice", reader
            )
          }
        }
        2 -> {
          // An empty features array passes, since only a null list is rejected; a JSON null fails
          // at once with the property name and the reader's path.
          features = listOfOwnerFeatureAdapter.fromJson(reader)
          if (features == null) {
            throw Util.unexpectedNull(
              "features",
              "features", reader
            )
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the unknown key's whole value, nested content included, which keeps
          // the reader aligned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any local still null here had no key in the input, so Util.missingProperty throws instead of
    // building a partial object.
    var result = PrebookCatalogParkResponse(
      centerManagedId = centerManagedId
        ?: throw Util.missingProperty(
          "centerManagedId", "centerManagedId",
          reader
        ),
      minimumPrice = minimumPrice
        ?: throw Util.missingProperty(
          "minimumPrice", "minimumPrice",
          reader
        ),
      features = features
        ?: throw Util.missingProperty(
          "features", "features",
          reader
        )
    )
    return result
  }

  /**
   * A null value throws rather than being written as JSON null; wrapping the adapter with
   * nullSafe() handles nullable values.
   */
  override fun toJson(writer: JsonWriter, value_: PrebookCatalogParkResponse?) {
    if (value_ == null) {
      throw NullPointerException(
        "value_ was null! Wrap in .nullSafe() to write nullable " +
          "values."
      )
    }
    writer.beginObject()
    writer.name("centerManagedId")
    stringAdapter.toJson(writer, value_.centerManagedId)
    writer.name("minimumPrice")
    priceAdapter.toJson(writer, value_.minimumPrice)
    writer.name("features")
    listOfOwnerFeatureAdapter.toJson(writer, value_.features)
    writer.endObject()
  }
}
