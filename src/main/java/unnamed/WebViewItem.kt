package unnamed

/** A web section of the remote config's web-view map (first-level key). */
enum class WebViewItem(private val key: String) {
    FAQS("faqs"),
    HISTORY_WEBPORTAL("historyWebPortal");

    fun getKey(): String = key
}
