/*
 * OkHttp builder setup that turns off following redirects but retries failed connections.
 */
package unnamed

public val DefaultClientConfigurer: OkClientConfigurer = {
    followRedirects(false)
    followSslRedirects(false)
    retryOnConnectionFailure(true)
}
