/*
 * Converts JSON objects to and from EOSBillingDetailResponse with Moshi, using a shared nullable
 * String adapter and a nested EOSFiscalData adapter. fromJson reads keys in any order and records
 * which of the ten fields appeared in the bits of mask0. If all ten appeared, it calls the Kotlin
 * constructor directly. Otherwise it calls, through reflection, the constructor that takes the
 * mask, so absent fields get their declared defaults. toJson writes all ten keys in a fixed order.
 */
package com.solvezo.empark.data.api.billing.models

import java.lang.reflect.Constructor
import kotlin.collections.emptySet
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EOSBillingDetailResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EOSBillingDetailResponse>() {
  /**
   * Key order sets the index selectName returns, and each index clears the matching bit of mask0;
   * the key fiscal_id sits at index 3 and is read as the nested fiscal data object.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("token", "account", "name",
      "fiscal_id", "address", "city", "county", "country", "vat_country", "zip")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "token")

  private val nullableEOSFiscalDataAdapter: JsonAdapter<EOSFiscalData?> =
      moshi.adapter(EOSFiscalData::class.java, emptySet(), "fiscalData")

  /**
   * Holds the reflective constructor after its first lookup so later partial objects skip it;
   * volatile makes a stored value visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<EOSBillingDetailResponse>? = null

  /**
   * Capacity 46 equals the result length: 21 for the prefix, 24 for the type name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("EOSBillingDetailResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): EOSBillingDetailResponse {
    var token: String? = null
    var account: String? = null
    var name: String? = null
    var fiscalData: EOSFiscalData? = null
    var address: String? = null
    var city: String? = null
    var county: String? = null
    var country: String? = null
    var vatCountry: String? = null
    var zip: String? = null
    // Starts with every bit set; key i clears bit i, even when its value is JSON null, so an
    // explicit null overrides a default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          token = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          account = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          fiscalData = nullableEOSFiscalDataAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          address = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          city = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          county = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          country = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          vatCountry = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          zip = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Bits 0 to 9 are all cleared only when all ten keys appeared; if only token was absent, mask0
    // is 0xfffffc01.
    if (mask0 == 0xfffffc00.toInt()) {
      return EOSBillingDetailResponse(
          token = token,
          account = account,
          name = name,
          fiscalData = fiscalData,
          address = address,
          city = city,
          county = county,
          country = country,
          vatCountry = vatCountry,
          zip = zip
      )
    } else {
      // The parameter list is the ten field types, then the Int mask, then the marker type,
      // matching the arguments passed below, where the last null fills the marker slot.
      val localConstructor: Constructor<EOSBillingDetailResponse> =
          this.constructorRef ?:
              EOSBillingDetailResponse::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, EOSFiscalData::class.java, String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                  .also { this.constructorRef = it }
      return localConstructor.newInstance(
          token,
          account,
          name,
          fiscalData,
          address,
          city,
          county,
          country,
          vatCountry,
          zip,
          mask0,
          null
      )
    }
  }

  /**
   * Every key is written, including nulls as the String adapter emits them, so output always has
   * ten keys; a null top-level value throws instead of writing anything.
   */
  override fun toJson(writer: JsonWriter, value_: EOSBillingDetailResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    nullableStringAdapter.toJson(writer, value_.token)
    writer.name("account")
    nullableStringAdapter.toJson(writer, value_.account)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("fiscal_id")
    nullableEOSFiscalDataAdapter.toJson(writer, value_.fiscalData)
    writer.name("address")
    nullableStringAdapter.toJson(writer, value_.address)
    writer.name("city")
    nullableStringAdapter.toJson(writer, value_.city)
    writer.name("county")
    nullableStringAdapter.toJson(writer, value_.county)
    writer.name("country")
    nullableStringAdapter.toJson(writer, value_.country)
    writer.name("vat_country")
    nullableStringAdapter.toJson(writer, value_.vatCountry)
    writer.name("zip")
    nullableStringAdapter.toJson(writer, value_.zip)
    writer.endObject()
  }
}
