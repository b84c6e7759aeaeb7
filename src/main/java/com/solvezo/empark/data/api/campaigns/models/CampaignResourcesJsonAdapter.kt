/*
 * Converts CampaignResources to and from JSON with Moshi, using one string adapter for both URL
 * fields. fromJson collects urlImage and urlWebView in any order, skips unknown members, and fails
 * if either field is null or absent. toJson writes urlImage and then urlWebView.
 */
package com.solvezo.empark.data.api.campaigns.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class CampaignResourcesJsonAdapter(moshi: Moshi) : JsonAdapter<CampaignResources>() {
  private val options: JsonReader.Options = JsonReader.Options.of("urlImage", "urlWebView")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "urlImage")

  /**
   * 39 is the exact length of the text built here.
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("CampaignResources").append(')') }

  public override fun fromJson(reader: JsonReader): CampaignResources {
    var urlImage: String? = null
    var urlWebView: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Indexes 0 and 1 follow the order of names in options; if a name repeats, the last value
      // wins.
      when (reader.selectName(options)) {
        0 -> {
          urlImage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("urlImage",
              "urlImage", reader)
        }
        1 -> {
          urlWebView = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("urlWebView",
              "urlWebView", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CampaignResources(
        urlImage = urlImage ?: throw Util.missingProperty("urlImage", "urlImage", reader),
        urlWebView = urlWebView ?: throw Util.missingProperty("urlWebView", "urlWebView", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: CampaignResources?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Output member order is fixed, whatever order the input had.
    writer.beginObject()
    writer.name("urlImage")
    stringAdapter.toJson(writer, value_.urlImage)
    writer.name("urlWebView")
    stringAdapter.toJson(writer, value_.urlWebView)
    writer.endObject()
  }
}
