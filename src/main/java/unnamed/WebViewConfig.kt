package unnamed

/** A field of one web section in the remote config's web-view map (second-level key). */
enum class WebViewConfig(private val key: String) {
    BASE_URL("baseUrl");

    fun getKey(): String = key
}
