/*
 * Value type for HTTP method names, compared by exact string, so HttpMethod("GET") equals Get but
 * HttpMethod("get") does not. The companion holds seven standard methods, all listed in
 * DefaultMethods.
 */
package unnamed

class HttpMethod(val value: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HttpMethod) return false

        if (value != other.value) return false

        return true
    }

    /**
     * Hashes the same string that equals compares, so instances work as map keys.
     */
    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return "HttpMethod(value=$value)"
    }

    companion object MethodCompanion {
        val Get: HttpMethod = HttpMethod("GET")
        val Post: HttpMethod = HttpMethod("POST")
        val Put: HttpMethod = HttpMethod("PUT")
        val Patch: HttpMethod = HttpMethod("PATCH")
        val Delete: HttpMethod = HttpMethod("DELETE")
        val Head: HttpMethod = HttpMethod("HEAD")
        val Options: HttpMethod = HttpMethod("OPTIONS")
        val DefaultMethods: List<HttpMethod> = listOf(Get, Post, Put, Patch, Delete, Head, Options)
    }

}
