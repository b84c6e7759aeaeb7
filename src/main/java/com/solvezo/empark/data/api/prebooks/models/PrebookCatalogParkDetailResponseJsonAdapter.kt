/*
 * Converts the JSON object for a prebook catalog park detail to and from
 * PrebookCatalogParkDetailResponse. fromJson matches each key against the options table by index
 * and passes the value to that field's delegate adapter, which Moshi supplies once at
 * construction. The value is kept in a nullable local, and the object is built only after
 * endObject, so all six fields must be present and non-null. toJson writes the same six keys back
 * in a fixed order through the same delegates, and the two integer fields share one Int adapter.
 */
package com.solvezo.empark.data.api.prebooks.models

import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.solvezo.empark.data.api.common.models.Price
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [PrebookCatalogParkDetailResponse].
 * */
public class PrebookCatalogParkDetailResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PrebookCatalogParkDetailResponse>() {

  /**
   * [JsonReader.Options] to parse elements [JsonReader]
   * */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "centerManagedId",
    "minimumPrice",
    "allowedPaymentMethodTypes",
    "minutesBeforeEntry",
    "maximumDaysEntry",
    "daysConfig"
  )

  /**
   * [JsonAdapter] for [PrebookCatalogParkDetailResponse.centerManagedId].
   * */
  private val stringAdapter: JsonAdapter<String> =
    moshi.adapter(String::class.java, emptySet(), "centerManagedId")

  /**
   * [JsonAdapter] for [PrebookCatalogParkDetailResponse.minimumPrice].
   * */
  private val priceAdapter: JsonAdapter<Price> =
    moshi.adapter(Price::class.java, emptySet(), "minimumPrice")

  /**
   * [JsonAdapter] for [PrebookCatalogParkDetailResponse.allowedPaymentMethodTypes].
   * */
  private val listOfTypeAdapter: JsonAdapter<List<PaymentMethod.Type>> =
    moshi.adapter(
      Types.newParameterizedType(
        MutableList::class.java,
        PaymentMethod.Type::class.java
      ), emptySet(), "allowedPaymentMethodTypes"
    )

  /**
   * [JsonAdapter] for [PrebookCatalogParkDetailResponse.minutesBeforeEntry].
   * */
  private val intAdapter: JsonAdapter<Int> =
    moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "minutesBeforeEntry")

  /**
   * [JsonAdapter] for [PrebookCatalogParkDetailResponse.daysConfig].
   * */
  private val listOfDaysConfigItemAdapter: JsonAdapter<List<DaysConfigItem>> =
    moshi.adapter(
      Types.newParameterizedType(
        MutableList::class.java,
        DaysConfigItem::class.java
      ), emptySet(), "daysConfig"
    )

  /**
   * Builds the adapter's label in a buffer sized exactly for it: 21 characters of prefix, 32 for
   * the type name and 1 for the closing parenthesis make 54.
   */
  override fun toString(): String {
    return StringBuilder(54)
      .append("GeneratedJsonAdapter(").append("PrebookCatalogParkDetailResponse").append(')')
      .toString()
  }

  /**
   * Reads one JSON object whose keys may arrive in any order, and skips keys it does not know. A
   * key given twice keeps its last value, since each branch simply overwrites its local.
   */
  override fun fromJson(reader: JsonReader): PrebookCatalogParkDetailResponse {
    var centerManagedId: String? = null
    var minimumPrice: Price? = null
    var allowedPaymentMethodTypes: List<PaymentMethod.Type>? = null
    var minutesBeforeEntry: Int? = null
    var maximumDaysEntry: Int? = null
    var daysConfig: List<DaysConfigItem>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, so the branches 0 to 5 must stay in step
      // with the order of the names there; -1 means the key is not listed.
      when (reader.selectName(options)) {
        0 -> {
          centerManagedId = stringAdapter.fromJson(reader)
          // A key present with a JSON null fails here at once, naming the property and the
          // reader's path, rather than waiting for the missing-property check after the loop.
          if (centerManagedId == null) {
            throw Util.unexpectedNull(
              "centerManagedId",
              "centerManagedId", reader
            )
          }
          continue
        }
        1 -> {
          minimumPrice = priceAdapter.fromJson(reader)
          if (minimumPrice == null) {
            throw Util.unexpectedNull(
              "minimumPrice",
              "minimumPrice", reader
            )
          }
          continue
        }
        2 -> {
          allowedPaymentMethodTypes = listOfTypeAdapter.fromJson(reader)
          if (allowedPaymentMethodTypes == null) {
            throw Util.unexpectedNull(
              "allowedPaymentMethodTypes",
              "allowedPaymentMethodTypes", reader
            )
          }
          continue
        }
        3 -> {
          // minutesBeforeEntry and maximumDaysEntry both go through the one shared Int adapter;
          // only the local that receives the value differs.
          minutesBeforeEntry = intAdapter.fromJson(reader)
          if (minutesBeforeEntry == null) {
            throw Util.unexpectedNull(
              "minutesBeforeEntry",
              "minutesBeforeEntry", reader
            )
          }
          continue
        }
        4 -> {
          maximumDaysEntry = intAdapter.fromJson(reader)
          if (maximumDaysEntry == null) {
            throw Util.unexpectedNull(
              "maximumDaysEntry",
              "maximumDaysEntry", reader
            )
          }
          continue
        }
        5 -> {
          daysConfig = listOfDaysConfigItemAdapter.fromJson(reader)
          if (daysConfig == null) {
            throw Util.unexpectedNull(
              "daysConfig",
              "daysConfig", reader
            )
          }
          continue
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName alone would leave the value unread; skipValue consumes all of it, including
          // any nested object or array, so the next hasNext sees the following key.
          reader.skipValue()
        }
      }
    }
    // Closing the object first means construction runs only after the whole object has been
    // consumed; any local still null at that point had no key in the input and throws through
    // Util.missingProperty.
    reader.endObject()
    var result: PrebookCatalogParkDetailResponse = PrebookCatalogParkDetailResponse(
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
      allowedPaymentMethodTypes = allowedPaymentMethodTypes
        ?: throw Util.missingProperty(
          "allowedPaymentMethodTypes", "allowedPaymentMethodTypes",
          reader
        ),
      minutesBeforeEntry = minutesBeforeEntry
        ?: throw Util.missingProperty(
          "minutesBeforeEntry", "minutesBeforeEntry",
          reader
        ),
      maximumDaysEntry = maximumDaysEntry
        ?: throw Util.missingProperty(
          "maximumDaysEntry", "maximumDaysEntry",
          reader
        ),
      daysConfig = daysConfig
        ?: throw Util.missingProperty(
          "daysConfig", "daysConfig",
          reader
        ),
    )
    return result
  }

  /**
   * Writes every field of a non-null value as one JSON object, in the same key order as options. A
   * null value is rejected instead of being written as JSON null, so callers that need null must
   * use nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: PrebookCatalogParkDetailResponse?) {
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
    writer.name("allowedPaymentMethodTypes")
    listOfTypeAdapter.toJson(writer, value_.allowedPaymentMethodTypes)
    writer.name("minutesBeforeEntry")
    intAdapter.toJson(writer, value_.minutesBeforeEntry)
    writer.name("maximumDaysEntry")
    intAdapter.toJson(writer, value_.maximumDaysEntry)
    writer.name("daysConfig")
    listOfDaysConfigItemAdapter.toJson(writer, value_.daysConfig)
    writer.endObject()
  }
}
