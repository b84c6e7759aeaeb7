/*
 * Converts an OkHttp HttpUrl to its string form and ignores the options.
 */
package unnamed

import okhttp3.HttpUrl

class HttpUrlConverter : uY0<HttpUrl, String> {
    override fun a(data: HttpUrl, options: Mo1): String = data.toString()
}
