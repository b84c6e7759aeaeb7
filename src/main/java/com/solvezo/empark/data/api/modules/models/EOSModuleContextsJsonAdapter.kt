/*
 * Reads and writes EOSModuleContexts as JSON with Moshi under the module_name and
 * context_token_list keys. fromJson records in a bit mask whether the token list was present. If
 * it was, the primary constructor is called directly. Otherwise a reflective constructor that
 * takes the mask is looked up once, cached in constructorRef, and used so that the declared
 * empty-list default applies.
 */
package com.solvezo.empark.data.api.modules.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EOSModuleContextsJsonAdapter(moshi: Moshi) : JsonAdapter<EOSModuleContexts>() {
    private val options: JsonReader.Options = JsonReader.Options.of("module_name", "context_token_list")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "moduleName")

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "contextTokens")

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("EOSModuleContexts").append(')')
    }

    override fun fromJson(reader: JsonReader): EOSModuleContexts {
        var moduleName: String? = null
        var contextTokens: List<String>? = null
        // All bits start set, and reading context_token_list clears bit value 2, so -1 means the
        // default is needed and -3 means the list was supplied.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    moduleName = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    // A JSON null list is rejected even though the key is optional, and only
                    // leaving the key out brings in the default.
                    contextTokens = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contextTokens", "context_token_list", reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, -1 and 2.inv() gives -3, so any object that contains context_token_list
        // takes this direct path.
        return if (mask0 == -3) {
            EOSModuleContexts(moduleName, contextTokens as List<String>)
        } else {
            val localConstructor: Constructor<EOSModuleContexts> = this.constructorRef ?: EOSModuleContexts::class.java.getDeclaredConstructor(String::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the marker parameter, and the mask tells the constructor
            // which parameters to default.
            localConstructor.newInstance(moduleName, contextTokens, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: EOSModuleContexts?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("module_name")
            nullableStringAdapter.toJson(writer, value_.moduleName)
            name("context_token_list")
            listOfStringAdapter.toJson(writer, value_.contextTokens)
            endObject()
        }
    }

    @Volatile
    private var constructorRef: Constructor<EOSModuleContexts>? = null
}
