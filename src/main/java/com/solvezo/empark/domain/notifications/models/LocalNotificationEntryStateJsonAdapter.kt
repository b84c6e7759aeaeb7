/*
 * Reads and writes LocalNotificationEntryState as a JSON object with "state" and "identifiers"
 * keys, passing each value to a Moshi adapter fetched once at construction. fromJson records in a
 * bit mask which keys appeared. When both appeared it calls the primary constructor directly.
 * Otherwise it looks up the defaults constructor by reflection, caches it in a volatile field and
 * passes the mask, so absent properties take their declared defaults. Unknown keys are skipped,
 * duplicate keys keep the last value, and an explicit null for either key throws.
 */
package com.solvezo.empark.domain.notifications.models

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for [LocalNotificationEntryState].
 */
class LocalNotificationEntryStateJsonAdapter(moshi: Moshi) : JsonAdapter<LocalNotificationEntryState>() {

    /**
     * The position of each name here is the index selectName returns, matched by the when branches
     * 0 and 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "state", "identifiers",
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
        Boolean::class.java,
        emptySet(),
        "state",
    )

    private val mapOfStringIntAdapter: JsonAdapter<Map<String, Int>> = moshi.adapter<Map<String, Int>>(
        Types.newParameterizedType(Map::class.java, String::class.java, Int::class.javaObjectType),
        emptySet(),
        "identifiers",
    )

    @Volatile
    private var constructorRef: Constructor<LocalNotificationEntryState>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"LocalNotificationEntryState"})"

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): LocalNotificationEntryState {
        reader.beginObject()
        // This is only a placeholder: if "state" is absent, the mask makes the defaults
        // constructor use true instead.
        var state = false
        var identifiers: Map<String, Int>? = null
        // Each set bit marks a property still missing: bit 0 is state and bit 1 is identifiers.
        // For example, if only "state" is read, the mask becomes -1 and not 1, which is -2, so bit
        // 1 stays set and identifiers falls back to emptyMap; reading both keys leaves -4.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    state = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("state", "state", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    identifiers = mapOfStringIntAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("identifiers", "identifiers", reader)
                    mask = mask and (1 shl 1).inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both properties were read; otherwise the defaults constructor fills in the missing ones.
        if (mask == -4) return LocalNotificationEntryState(state, identifiers!!)
        // A race here only repeats the same reflective lookup, so the field is written without
        // locking.
        val constructor = constructorRef
            ?: LocalNotificationEntryState::class.java.getDeclaredConstructor(Boolean::class.java, Map::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it
            }
        // The trailing null fills the DEFAULT_CONSTRUCTOR_MARKER parameter.
        return constructor.newInstance(state, identifiers, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: LocalNotificationEntryState?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("state")
        booleanAdapter.toJson(writer, value_.state)
        writer.name("identifiers")
        mapOfStringIntAdapter.toJson(writer, value_.identifiers)
        writer.endObject()
    }
}
