/*
 * Builds request and response body converters for any type. Both c and d look up a type-specific
 * serializer through serializer.c(type) and pair it with the shared content type and serializer.
 * They never return null.
 */
package unnamed

import java.lang.reflect.Type

import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody

class RetrofitConverterFactory(private val contentType: MediaType, private val serializer: VY1) : yL.a() {

    override fun c(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: jR1
    ): yL<*, RequestBody>? {
        // Annotations are never consulted, so every type gets a converter.
        val typeSerializer = serializer.c(type)
        return TY1(contentType, typeSerializer, serializer)
    }

    override fun d(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: jR1
    ): yL<ResponseBody, *>? {
        val typeSerializer = serializer.c(type)
        return TW(typeSerializer, serializer)
    }
}
