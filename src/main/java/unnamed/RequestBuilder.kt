/*
 * Collects the parts of an HTTP request, namely the method, headers, query parameters, path
 * segments and a typed body. Each setter returns the same builder, so the calls can be chained in
 * any order.
 */
package unnamed

import io.ktor.util.reflect.TypeInfo
import io.ktor.util.reflect.typeInfo

class RequestBuilder(
    val method: HttpMethod
) {

    val headers = mutableMapOf<String, String>()

    val queryParameters: MutableList<Pair<String, String>> = mutableListOf()
    var body: Pair<Any, TypeInfo>? = null

    private var pathSegmentsValue: List<String> = emptyList()

    val pathSegments: List<String>
        get() = pathSegmentsValue

    /**
     * A null value is skipped, and adding the same name again replaces the earlier header.
     */
    fun addHeader(name: String, value: String?): RequestBuilder {
        value?.let {
            headers[name] = it
        }
        return this
    }

    /**
     * Replaces any segments set before instead of appending to them.
     */
    fun setPathSegments(vararg segments: String): RequestBuilder = apply {
        pathSegmentsValue = segments.toList()
    }

    fun addQueryParameter(name: String, value: String?): RequestBuilder = addQueryParameter(name, *arrayOf(value))

    /**
     * Null values are dropped, and each remaining value adds its own name-value pair, so repeated
     * names are kept. For example, "id" with values "1", null and "2" adds two pairs.
     */
    fun addQueryParameter(name: String, vararg values: String?): RequestBuilder = apply {
        values.filter { it != null }.forEach {
            queryParameters.add(name to it!!)
        }
    }

    /**
     * The body goes out with its type, so the client can serialize it.
     */
    fun setBody(body: Pair<Any, TypeInfo>): RequestBuilder = apply {
        this.body = body
    }

    /**
     * The reified type keeps the static type T, including generic arguments, next to the value.
     */
    inline fun <reified T : Any> setBody(body: T): RequestBuilder = setBody(Pair(body, typeInfo<T>()))
}
