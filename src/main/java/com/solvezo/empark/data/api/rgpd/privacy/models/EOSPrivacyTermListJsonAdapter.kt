/*
 * Reads and writes EOSPrivacyTermList as a JSON object with a single account_privacy_terms key,
 * and hands the list itself to a Moshi list adapter for EOSPrivacyTerm. fromJson records in a bit
 * mask whether that key appeared, then picks either the plain constructor or the synthetic
 * constructor that applies defaults.
 */
package com.solvezo.empark.data.api.rgpd.privacy.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EOSPrivacyTermListJsonAdapter(moshi: Moshi) : JsonAdapter<EOSPrivacyTermList>() {
  private val options: JsonReader.Options = JsonReader.Options.of("account_privacy_terms")

  private val mutableListOfEOSPrivacyTermAdapter: JsonAdapter<MutableList<EOSPrivacyTerm>> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, EOSPrivacyTerm::class.java),
      emptySet(), "privacyTerms")

  /**
   * The synthetic constructor is found by reflection and cached after the first lookup, so later
   * reads that lack the key skip getDeclaredConstructor.
   */
  @Volatile
  private var constructorRef: Constructor<EOSPrivacyTermList>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("EOSPrivacyTermList").append(')')
  }

  override fun fromJson(reader: JsonReader): EOSPrivacyTermList {
    var privacyTerms: MutableList<EOSPrivacyTerm>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // An explicit JSON null is rejected here, while an absent key is handled by the
            // default path below.
            privacyTerms = mutableListOfEOSPrivacyTermAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("privacyTerms", "account_privacy_terms", reader)
            mask0 = mask0 and 0x00000001.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only bit 0 is ever cleared, so this holds exactly when the key was present; otherwise bit 0
    // stays set and the synthetic constructor gives privacyTerms its default empty list instead of
    // the null passed in.
    if (mask0 == 0xfffffffe.toInt()) {
      return EOSPrivacyTermList(
          @Suppress("UNCHECKED_CAST") privacyTerms as MutableList<EOSPrivacyTerm>
      )
    } else {
      val localConstructorRef = constructorRef
          ?: EOSPrivacyTermList::class.java.getDeclaredConstructor(MutableList::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { constructorRef = it }
      return localConstructorRef.newInstance(privacyTerms, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: EOSPrivacyTermList?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("account_privacy_terms")
    mutableListOfEOSPrivacyTermAdapter.toJson(writer, value.privacyTerms)
    writer.endObject()
  }
}
