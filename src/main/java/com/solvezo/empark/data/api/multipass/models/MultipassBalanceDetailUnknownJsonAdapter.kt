/*
 * Reads and writes MultipassBalanceDetailUnknown as a JSON object for Moshi. The constructor
 * fetches one delegate adapter per property type from the given Moshi. fromJson matches each name
 * against options, decodes it with the matching delegate and records which properties appeared. It
 * then builds the object either directly or through the class's defaults constructor, which is
 * looked up by reflection once and cached. toJson writes all seven properties in a fixed order.
 */
package com.solvezo.empark.data.api.multipass.models

import com.solvezo.empark.data.api.common.models.Plate

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MultipassBalanceDetailUnknownJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MultipassBalanceDetailUnknown>() {
  /**
   * The position of each name here is the index selectName returns, so this list must stay in step
   * with the when branches and mask bits in fromJson: position n clears bit 1 shl n.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("plate", "centerManagedId",
      "type", "status", "isTransferable", "infoMessage", "activity")

  /**
   * The third argument is the property name Moshi uses when it reports a failure to build this
   * delegate.
   */
  private val plateAdapter: JsonAdapter<Plate> = moshi.adapter(Plate::class.java, emptySet(),
      "plate")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "centerManagedId")

  private val multipassTypeAdapter: JsonAdapter<MultipassType> =
      moshi.adapter(MultipassType::class.java, emptySet(), "type")

  private val multipassBalanceStatusAdapter: JsonAdapter<MultipassBalanceStatus> =
      moshi.adapter(MultipassBalanceStatus::class.java, emptySet(), "status")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isTransferable")

  /**
   * Uses the same String type as stringAdapter, but a JSON null is kept rather than rejected,
   * because infoMessage is the only nullable property.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "infoMessage")

  private val listOfMultipassBalanceActivityHoursAdapter:
      JsonAdapter<List<MultipassBalanceActivityHours>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      MultipassBalanceActivityHours::class.java), emptySet(), "activity")

  /**
   * Caches the reflective defaults constructor. Volatile makes a value stored by one thread
   * visible to the others, and threads racing on the first lookup each store the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<MultipassBalanceDetailUnknown>? = null

  /**
   * Walks the object once. A repeated name overwrites the earlier value, and a JSON null for any
   * property except infoMessage throws through Util.unexpectedNull.
   */
  override fun fromJson(reader: JsonReader): MultipassBalanceDetailUnknown {
    // The locals start as placeholders. A null left here is only passed on while its mask bit is
    // still set, in which case the constructor ignores it and uses the default.
    var plate: Plate? = null
    var centerManagedId: String? = null
    var type: MultipassType? = null
    var status: MultipassBalanceStatus? = null
    // This is a primitive placeholder because the defaults constructor takes a primitive boolean.
    // The false is only passed on while bit 0x10 stays set, so the default applies.
    var isTransferable: Boolean = false
    var infoMessage: String? = null
    var activity: List<MultipassBalanceActivityHours>? = null
    // Each bit still set marks a property that was absent and takes its default value
    var localMask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue also consumes nested objects or arrays, so unknown fields of any shape are
          // ignored.
          reader.skipValue()
        }
        0 -> {
          plate = plateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("plate", "plate",
              reader)
          // Clearing bit 0 records that plate was given. For example, if only plate and type
          // appear, the mask ends as -1 and ~1 and ~4 = -6.
          localMask = localMask and 0x0000001.inv()
        }
        1 -> {
          centerManagedId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("centerManagedId", "centerManagedId",
              reader)
          localMask = localMask and 0x0000002.inv()
        }
        2 -> {
          type = multipassTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
          localMask = localMask and 0x0000004.inv()
        }
        3 -> {
          status = multipassBalanceStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
              reader)
          localMask = localMask and 0x0000008.inv()
        }
        4 -> {
          isTransferable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isTransferable", "isTransferable",
              reader)
          localMask = localMask and 0x0000010.inv()
        }
        5 -> {
          // There is no null check here: an explicit null still clears bit 0x20 and is stored as
          // null.
          infoMessage = nullableStringAdapter.fromJson(reader)
          localMask = localMask and 0x0000020.inv()
        }
        6 -> {
          activity = listOfMultipassBalanceActivityHoursAdapter.fromJson(reader) ?: throw Util.unexpectedNull("activity", "activity",
              reader)
          localMask = localMask and 0x0000040.inv()
        }
        else -> {}
      }
    }
    reader.endObject()
    // -128 is -1 with the low seven bits cleared, meaning every property appeared. All locals are
    // then set, and the plain constructor can be called with casts.
    return if (localMask == -128) {
      MultipassBalanceDetailUnknown(plate as Plate, centerManagedId as String, type as MultipassType,
          status as MultipassBalanceStatus, isTransferable, infoMessage,
          activity as List<MultipassBalanceActivityHours>)
    } else {
      // Otherwise the synthetic constructor that Kotlin emits for default arguments is used. It
      // takes the seven values, then the int mask, then a marker parameter, in that order.
      val localConstructor = this.constructorRef
          ?: MultipassBalanceDetailUnknown::class.java.getDeclaredConstructor(Plate::class.java,
              String::class.java, MultipassType::class.java, MultipassBalanceStatus::class.java,
              Boolean::class.javaPrimitiveType, String::class.java, List::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // Bits still set in localMask tell the constructor which arguments to replace with their
      // defaults, and the final null fills the marker slot. With the mask -6 from the
      // plate-and-type example, centerManagedId, status, isTransferable, infoMessage and activity
      // take their defaults.
      localConstructor.newInstance(plate, centerManagedId, type, status, isTransferable, infoMessage,
          activity, localMask, null)
    }
  }

  /**
   * Writes every property, including a null infoMessage. Whether that null appears in the output
   * depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: MultipassBalanceDetailUnknown?) {
    // This adapter cannot write a null value; wrapping it with nullSafe() makes it emit a JSON
    // null instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("plate")
    plateAdapter.toJson(writer, value_.plate)
    writer.name("centerManagedId")
    stringAdapter.toJson(writer, value_.centerManagedId)
    writer.name("type")
    multipassTypeAdapter.toJson(writer, value_.type)
    writer.name("status")
    multipassBalanceStatusAdapter.toJson(writer, value_.status)
    writer.name("isTransferable")
    booleanAdapter.toJson(writer, value_.isTransferable)
    writer.name("infoMessage")
    nullableStringAdapter.toJson(writer, value_.infoMessage)
    writer.name("activity")
    listOfMultipassBalanceActivityHoursAdapter.toJson(writer, value_.activity)
    writer.endObject()
  }

  override fun toString(): String {
    // 51 is only the initial capacity of the builder.
    return buildString(51) {    append("GeneratedJsonAdapter(").append("MultipassBalanceDetailUnknown").append(')') }
  }
}
