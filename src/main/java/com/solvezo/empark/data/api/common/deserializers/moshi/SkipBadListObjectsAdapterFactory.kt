/*
 * Moshi factory that supplies a lenient adapter for List<X> when X is exactly one of elementTypes,
 * dropping elements that fail to parse instead of failing the whole list. create returns null for
 * annotated types, non-List types and other element types. The inner adapter only reads; writing
 * such a list throws.
 */
package com.solvezo.empark.data.api.common.deserializers.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader as JsonReader2
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types as ParameterizedTypes
import java.io.IOException
import java.lang.reflect.Type

class SkipBadListObjectsAdapterFactory(private val elementTypes: List<Class<*>>) : JsonAdapter.Factory {

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (!annotations.isEmpty()) {
            return null
        }

        if (ParameterizedTypes.getRawType(type) != List::class.java) {
            return null
        }

        val targetType = ParameterizedTypes.collectionElementType(type, List::class.java)

        for (elementType in elementTypes) {
            // This is an equality check, so a subclass or a parameterized element type does not
            // match.
            if (elementType == targetType) {
                val elementAdapter: JsonAdapter<Any> = moshi.adapter(targetType)
                return SkipBadListObjectsAdapter(elementAdapter)
            }
        }

        return null
    }

    private class SkipBadListObjectsAdapter<T>(private val elementAdapter: JsonAdapter<T>) : JsonAdapter<List<T>>() {
        @Throws(IOException::class)
        override fun fromJson(reader: JsonReader2): List<T> {
            val elements = ArrayList<T>()
            reader.beginArray()
            while (reader.hasNext()) {
                try {
                    // peekJson parses a copy, leaving the reader at the element's start so the
                    // skipValue below always advances past it; for example, [good, bad, good]
                    // yields two items. Null results are dropped too.
                    elementAdapter.fromJson(reader.peekJson())?.let { elements.add(it) }
                } catch (e: JsonDataException) {
                    // Skip elements that fail to parse
                }
                reader.skipValue()
            }
            reader.endArray()
            return elements
        }

        override fun toJson(writer: JsonWriter, value: List<T>?) {
            throw UnsupportedOperationException("SkipBadListObjectsAdapter is only used to deserialize objects")
        }
    }
}
