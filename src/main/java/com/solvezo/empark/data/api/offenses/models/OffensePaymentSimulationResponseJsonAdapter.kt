/*
 * Converts OffensePaymentSimulationResponse to and from JSON with Moshi. The constructor fetches
 * one adapter per distinct field type from the Moshi instance, and fromJson and toJson hand each
 * field's value to those adapters. fromJson collects the fields into nullable locals in any key
 * order, and builds the object only after the whole JSON object has been read.
 */
package com.solvezo.empark.data.api.offenses.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.solvezo.empark.data.api.common.models.Plate
import com.solvezo.empark.data.api.common.models.Price
import com.solvezo.empark.data.api.common.models.PriceDescription
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class OffensePaymentSimulationResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OffensePaymentSimulationResponse>() {
  /**
   * selectName returns each name's index in this list, so this order must match branches 0 to 10
   * in fromJson; otherwise values land in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "reference",
      "centerManagedId", "plate", "emissionDate", "paymentDeadlineDate", "cost", "base", "fees",
      "status", "allowedPaymentMethodTypes")


  /**
   * Shared by id, reference and centerManagedId; the last argument only labels lookup error
   * messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")


  private val plateAdapter: JsonAdapter<Plate> = moshi.adapter<Plate>(Plate::class.java, emptySet(),
      "plate")


  /**
   * This adapter and apiDateAdapter request the same ApiDate class; the nullable and non-null
   * types differ only in whether fromJson accepts a null result.
   */
  private val nullableApiDateAdapter: JsonAdapter<ApiDate?> = moshi.adapter<ApiDate?>(ApiDate::class.java,
      emptySet(), "emissionDate")


  private val apiDateAdapter: JsonAdapter<ApiDate> =
      moshi.adapter<ApiDate>(ApiDate::class.java, emptySet(), "paymentDeadlineDate")


  private val priceAdapter: JsonAdapter<Price> = moshi.adapter<Price>(Price::class.java,
      emptySet(), "cost")


  private val priceDescriptionAdapter: JsonAdapter<PriceDescription> =
      moshi.adapter<PriceDescription>(PriceDescription::class.java, emptySet(), "base")


  private val nullablePriceDescriptionAdapter: JsonAdapter<PriceDescription?> =
      moshi.adapter<PriceDescription?>(PriceDescription::class.java, emptySet(), "fees")


  private val offenseStatusAdapter: JsonAdapter<OffenseStatus> =
      moshi.adapter<OffenseStatus>(OffenseStatus::class.java, emptySet(), "status")


  /**
   * The element type is erased at runtime, so Types.newParameterizedType builds the full
   * List<PaymentMethod.Type> type for Moshi to resolve.
   */
  private val listOfTypeAdapter: JsonAdapter<List<PaymentMethod.Type>> =
      moshi.adapter<List<PaymentMethod.Type>>(Types.newParameterizedType(List::class.java,
      PaymentMethod.Type::class.java), emptySet(), "allowedPaymentMethodTypes")


  /**
   * The capacity 54 is the exact length of the result: 21 characters for the prefix, 32 for the
   * class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("OffensePaymentSimulationResponse").append(')') }


  /**
   * Every local starts as null, so a key that never appears can be told apart from one that did;
   * if a key occurs twice, the later value overwrites the earlier one.
   */
  override fun fromJson(reader: JsonReader): OffensePaymentSimulationResponse {
      var id: String? = null
      var reference: String? = null
      var centerManagedId: String? = null
      var plate: Plate? = null
      var emissionDate: ApiDate? = null
      var paymentDeadlineDate: ApiDate? = null
      var cost: Price? = null
      var base: PriceDescription? = null
      var fees: PriceDescription? = null
      var status: OffenseStatus? = null
      var allowedPaymentMethodTypes: List<PaymentMethod.Type>? = null
      reader.beginObject()
      while (reader.hasNext()) {
        // selectName returns -1 when the name matches nothing in options, and it leaves that name
        // unread; this is why the -1 branch calls skipName before skipValue.
        when (reader.selectName(options)) {
          // For a required field, an explicit JSON null fails right here through unexpectedNull,
          // instead of waiting for the missing-property check at the end.
          0 ->
            id = stringAdapter.fromJson(reader)
              ?: throw unexpectedNull("id", "id", reader)
          1 ->
            reference = stringAdapter.fromJson(reader)
              ?: throw unexpectedNull("reference", "reference", reader)
          2 ->
            centerManagedId = stringAdapter.fromJson(reader)
              ?: throw unexpectedNull("centerManagedId", "centerManagedId", reader)
          3 ->
            plate = plateAdapter.fromJson(reader)
              ?: throw unexpectedNull("plate", "plate", reader)
          // emissionDate and fees accept null, so for these two fields an explicit null and an
          // absent key both end as null.
          4 -> emissionDate = nullableApiDateAdapter.fromJson(reader)
          5 ->
            paymentDeadlineDate = apiDateAdapter.fromJson(reader)
              ?: throw unexpectedNull("paymentDeadlineDate", "paymentDeadlineDate", reader)
          6 ->
            cost = priceAdapter.fromJson(reader)
              ?: throw unexpectedNull("cost", "cost", reader)
          7 ->
            base = priceDescriptionAdapter.fromJson(reader)
              ?: throw unexpectedNull("base", "base", reader)
          8 -> fees = nullablePriceDescriptionAdapter.fromJson(reader)
          9 ->
            status = offenseStatusAdapter.fromJson(reader)
              ?: throw unexpectedNull("status", "status", reader)
          10 ->
            allowedPaymentMethodTypes = listOfTypeAdapter.fromJson(reader)
              ?: throw unexpectedNull("allowedPaymentMethodTypes", "allowedPaymentMethodTypes",
                  reader)
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // Any required field that is still null here never appeared in the object. For example, a
      // body without "status" throws missingProperty even if every other key parsed.
      return OffensePaymentSimulationResponse(
          id = id ?: throw missingProperty("id", "id", reader),
          reference = reference ?: throw missingProperty("reference", "reference", reader),
          centerManagedId = centerManagedId ?: throw missingProperty("centerManagedId",
              "centerManagedId", reader),
          plate = plate ?: throw missingProperty("plate", "plate", reader),
          emissionDate = emissionDate,
          paymentDeadlineDate = paymentDeadlineDate ?: throw missingProperty("paymentDeadlineDate",
              "paymentDeadlineDate", reader),
          cost = cost ?: throw missingProperty("cost", "cost", reader),
          base = base ?: throw missingProperty("base", "base", reader),
          fees = fees,
          status = status ?: throw missingProperty("status", "status", reader),
          allowedPaymentMethodTypes = allowedPaymentMethodTypes ?:
              throw missingProperty("allowedPaymentMethodTypes", "allowedPaymentMethodTypes",
          reader)
      )
  }


  /**
   * Rejects a null value; wrapping the adapter with nullSafe() is how null input is allowed. Keys
   * are written in the same order as options.
   */
  override fun toJson(writer: JsonWriter, value_: OffensePaymentSimulationResponse?) {
      if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("id")
      stringAdapter.toJson(writer, value_.id)
      writer.name("reference")
      stringAdapter.toJson(writer, value_.reference)
      writer.name("centerManagedId")
      stringAdapter.toJson(writer, value_.centerManagedId)
      writer.name("plate")
      plateAdapter.toJson(writer, value_.plate)
      writer.name("emissionDate")
      nullableApiDateAdapter.toJson(writer, value_.emissionDate)
      writer.name("paymentDeadlineDate")
      apiDateAdapter.toJson(writer, value_.paymentDeadlineDate)
      writer.name("cost")
      priceAdapter.toJson(writer, value_.cost)
      writer.name("base")
      priceDescriptionAdapter.toJson(writer, value_.base)
      writer.name("fees")
      nullablePriceDescriptionAdapter.toJson(writer, value_.fees)
      writer.name("status")
      offenseStatusAdapter.toJson(writer, value_.status)
      writer.name("allowedPaymentMethodTypes")
      listOfTypeAdapter.toJson(writer, value_.allowedPaymentMethodTypes)
      writer.endObject()
  }
}
