package com.solvezo.empark.data.api.common.models

import unnamed.DN0
import unnamed.F71
import com.squareup.moshi.internal.Util
import unnamed.pN0
import unnamed.sM0

/**
 * Generated JSON adapter for [ApiImage].
 */
class ApiImageJsonAdapter(moshi: F71) : sM0<ApiImage>() {

    private val options: pN0.a = pN0.a.a("url")
    /**
     * The third argument is the JSON name used in error messages.
     */
    private val stringAdapter: sM0<String> = moshi.f<String>(String::class.java, emptySet(), "url")

    override fun fromJson(reader: pN0): ApiImage {
        var url: String? = null
        reader.b()
        while (reader.g()) {
            when (reader.D(options)) {
                // An explicit null fails here, while an absent key fails below through a different
                // nt2 call. A repeated key keeps its last value.
                0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                -1 -> {
                    reader.O()
                    reader.Z()
                }
            }
        }
        reader.d()
        // Reaching this point with url unset means the key never appeared.
        return ApiImage(url ?: throw Util.missingProperty("url", "url", reader))
    }

    override fun toJson(writer: DN0, value_: ApiImage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.n("url")
        stringAdapter.toJson(writer, value_.url)
        writer.f()
    }

    /**
     * Capacity 30 fits "GeneratedJsonAdapter(" (21) + "ApiImage" (8) + ")" (1) exactly.
     */
    override fun toString(): String = StringBuilder(30).append("GeneratedJsonAdapter(").append("ApiImage").append(')').toString()
}
