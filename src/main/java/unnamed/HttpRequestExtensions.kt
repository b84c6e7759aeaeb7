/*
 * Header, body and URL helpers for requests; skipBody returns false for every request.
 */
package unnamed

internal inline fun HeadersProvider.configureHeaders(block: HeadersBuilder.() -> Unit): HeadersBuilder =
    headers.apply(block)

fun HttpRequest.skipBody(): Boolean {
    body.let {
        return false
    }
}

fun ApiRequest.setUrl(urlString: String){
    UrlUtils.assign(url, urlString)
}
