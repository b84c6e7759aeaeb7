/*
 * BadResponseException whose message reports the request method, URL, response status and the
 * already read response text.
 */
package unnamed

class ServerErrorException(
    response: HttpResponse,
    cachedResponseText: String
) : BadResponseException(
    response, cachedResponseText
) {

    override val message: String =
        "Server error(" +
            "${response.call.request.method.value} " +
            "${response.call.request.url}: ${response.status}. Text: \"$cachedResponseText\""
}
