/*
 * Error for an HTTP response judged invalid, whose message combines request method, URL, status
 * code and the cached response text.
 */
package unnamed

class InvalidResponseException(
    response: HttpResponse,
    cachedResponseText: String,
) : BadResponseException(response, cachedResponseText) {
    override val message: String =
        "Client request(${response.request.requestBuilder.method.value} ${response.request.requestBuilder.url}) invalid: ${response.statusCode}. Text: \"$cachedResponseText\""
}
