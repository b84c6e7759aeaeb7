/*
 * Reads and writes MultipassPlateTransferRequest as a flat JSON object with four required keys.
 * fromJson walks the object once, sends each known key to the adapter for its type, skips any
 * other key, and checks for missing fields only after the object is closed. toJson always writes
 * all four keys in the same order as options, and rejects a null request instead of writing JSON
 * null.
 */
package com.solvezo.empark.data.api.multipass.models

import com.solvezo.empark.data.api.common.models.Plate

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class MultipassPlateTransferRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<MultipassPlateTransferRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("centerManagedId", "multipassType",
      "oldPlate", "newPlate")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "centerManagedId")

  private val multipassTypeAdapter: JsonAdapter<MultipassType> =
      moshi.adapter<MultipassType>(MultipassType::class.java, emptySet(), "multipassType")

  /**
   * One Plate adapter serves both oldPlate and newPlate, because both fields have the same type
   * and no qualifier annotations (emptySet).
   */
  private val plateAdapter: JsonAdapter<Plate> = moshi.adapter<Plate>(Plate::class.java,
      emptySet(), "oldPlate")

  /**
   * Size 51 is 21 for the prefix, 29 for the class name and 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("MultipassPlateTransferRequest").append(')')
  }

  public override fun fromJson(reader: JsonReader): MultipassPlateTransferRequest {
    reader.beginObject()
    var centerManagedId: String? = null
    var multipassType: MultipassType? = null
    var oldPlate: Plate? = null
    var newPlate: Plate? = null
    while (reader.hasNext()) {
      // Indexes 0 to 3 follow the order of the names in options, so adding or reordering keys
      // means changing both together.
      when (reader.selectName(options)) {
        0 -> {
          centerManagedId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("centerManagedId",
              "centerManagedId", reader)
        }
        1 -> {
          multipassType = multipassTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("multipassType",
              "multipassType", reader)
        }
        2 -> {
          oldPlate = plateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("oldPlate", "oldPlate",
              reader)
        }
        3 -> {
          newPlate = plateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("newPlate", "newPlate",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each missing field is checked in argument order, so when several are absent only the first
    // one, centerManagedId first, is reported.
    return MultipassPlateTransferRequest(
        centerManagedId = centerManagedId ?: throw Util.missingProperty("centerManagedId",
            "centerManagedId", reader),
        multipassType = multipassType ?: throw Util.missingProperty("multipassType", "multipassType",
            reader),
        oldPlate = oldPlate ?: throw Util.missingProperty("oldPlate", "oldPlate", reader),
        newPlate = newPlate ?: throw Util.missingProperty("newPlate", "newPlate", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: MultipassPlateTransferRequest?) {
    // Callers that need to write a null request must wrap this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("centerManagedId")
    stringAdapter.toJson(writer, value_.centerManagedId)
    writer.name("multipassType")
    multipassTypeAdapter.toJson(writer, value_.multipassType)
    writer.name("oldPlate")
    plateAdapter.toJson(writer, value_.oldPlate)
    writer.name("newPlate")
    plateAdapter.toJson(writer, value_.newPlate)
    writer.endObject()
  }
}
