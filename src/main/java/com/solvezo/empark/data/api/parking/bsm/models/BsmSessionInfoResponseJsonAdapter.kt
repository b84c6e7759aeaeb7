/*
 * Converts BsmSessionInfoResponse to and from a JSON object through Moshi's streaming reader and
 * writer, with one delegate adapter per field type taken from the supplied Moshi. fromJson
 * collects fields in any order, requires six of them, and tracks in a bitmask whether the two
 * optional tokens appeared. That mask picks between the plain constructor and a defaults
 * constructor found by reflection and cached after first use. toJson writes all eight fields in a
 * fixed order.
 */
package com.solvezo.empark.data.api.parking.bsm.models

import com.solvezo.empark.data.api.common.models.Plate
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BsmSessionInfoResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BsmSessionInfoResponse>() {
  /**
   * The position of each name in this list is the index that selectName returns, so the when
   * branches in fromJson depend on this order; a name not in the list yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("token", "start_date", "end_date",
      "plate", "details", "total_cost", "cost_details", "financial_transaction_token")

  /**
   * Shared by token and financial_transaction_token, so a JSON null for either passes through as
   * null instead of failing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "token")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "startDate")

  private val plateAdapter: JsonAdapter<Plate> = moshi.adapter(Plate::class.java, emptySet(),
      "plate")

  private val bsmSessionDetailsAdapter: JsonAdapter<BsmSessionDetails> =
      moshi.adapter(BsmSessionDetails::class.java, emptySet(), "details")

  private val bsmCostAdapter: JsonAdapter<BsmCost> = moshi.adapter(BsmCost::class.java, emptySet(),
      "totalCost")

  private val bsmCostDetailsAdapter: JsonAdapter<BsmCostDetails> =
      moshi.adapter(BsmCostDetails::class.java, emptySet(), "costDetails")

  @Volatile
  private var constructorRef: Constructor<BsmSessionInfoResponse>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("BsmSessionInfoResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): BsmSessionInfoResponse {
    var token: String? = null
    var startDate: String? = null
    var endDate: String? = null
    var plate: Plate? = null
    var details: BsmSessionDetails? = null
    var totalCost: BsmCost? = null
    var costDetails: BsmCostDetails? = null
    var financialTransactionToken: String? = null
    // All bits start set. Reading token clears bit 0, and reading financial_transaction_token
    // clears bit 7, even when the value is JSON null. For example, a body with token but no
    // financial_transaction_token ends at 0xfffffffe.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          token = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        // An explicit null for a required field fails here with unexpectedNull, while a field that
        // never appears is only caught after the loop by missingProperty.
        1 -> startDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startDate",
            "start_date", reader)
        2 -> endDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endDate", "end_date",
            reader)
        3 -> plate = plateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("plate", "plate",
            reader)
        4 -> details = bsmSessionDetailsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("details",
            "details", reader)
        5 -> totalCost = bsmCostAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalCost",
            "total_cost", reader)
        6 -> costDetails = bsmCostDetailsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "costDetails", "cost_details", reader)
        7 -> {
          financialTransactionToken = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value keeps the reader aligned on the next field.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With both optional bits cleared, both values came from the JSON, so no defaults are needed
    // and the regular constructor is called.
    if (mask0 == 0xffffff7e.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return BsmSessionInfoResponse(
          token,
          startDate ?: throw Util.missingProperty("startDate", "start_date", reader),
          endDate ?: throw Util.missingProperty("endDate", "end_date", reader),
          plate ?: throw Util.missingProperty("plate", "plate", reader),
          details ?: throw Util.missingProperty("details", "details", reader),
          totalCost ?: throw Util.missingProperty("totalCost", "total_cost", reader),
          costDetails ?: throw Util.missingProperty("costDetails", "cost_details", reader),
          financialTransactionToken
          )
    }

    // Reflectively invoke the synthetic defaults constructor, apply the non-null args
    @Suppress("UNCHECKED_CAST")
    val localConstructorRef = this.constructorRef ?:
        BsmSessionInfoResponse::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, String::class.java, Plate::class.java, BsmSessionDetails::class.java,
        BsmCost::class.java, BsmCostDetails::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
    }
    // Bits still set in mask0 tell the Kotlin defaults constructor which parameters take their
    // declared defaults, and the trailing null fills the marker parameter. With mask0 at
    // 0xfffffffe, token is kept and financialTransactionToken takes its default.
    return localConstructorRef.newInstance(
        token,
        startDate?: throw Util.missingProperty("startDate", "start_date", reader),
        endDate?: throw Util.missingProperty("endDate", "end_date", reader),
        plate?: throw Util.missingProperty("plate", "plate", reader),
        details?: throw Util.missingProperty("details", "details", reader),
        totalCost?: throw Util.missingProperty("totalCost", "total_cost", reader),
        costDetails?: throw Util.missingProperty("costDetails", "cost_details", reader),
        financialTransactionToken,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: BsmSessionInfoResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // The names written match the options list, so this adapter can read back its own output.
    writer.beginObject()
    writer.name("token")
    nullableStringAdapter.toJson(writer, value_.token)
    writer.name("start_date")
    stringAdapter.toJson(writer, value_.startDate)
    writer.name("end_date")
    stringAdapter.toJson(writer, value_.endDate)
    writer.name("plate")
    plateAdapter.toJson(writer, value_.plate)
    writer.name("details")
    bsmSessionDetailsAdapter.toJson(writer, value_.details)
    writer.name("total_cost")
    bsmCostAdapter.toJson(writer, value_.totalCost)
    writer.name("cost_details")
    bsmCostDetailsAdapter.toJson(writer, value_.costDetails)
    writer.name("financial_transaction_token")
    nullableStringAdapter.toJson(writer, value_.financialTransactionToken)
    writer.endObject()
  }
}
