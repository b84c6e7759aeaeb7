/*
 * Lists HTTP header names; each constant's value is the exact header spelling to send or read.
 */
package com.solvezo.empark.data.api.common

enum class ApiHeaderKey(val value: String) {
    X_EOS_LOG_TYPE("X-EOS-LOG_TYPE"),
    X_EOS_CLIENT_TOKEN("X-EOS-CLIENT-TOKEN"),
    /**
     * If-Modified-Since pairs with Last-Modified and a 304 reply for conditional requests.
     */
    IF_MODIFIED("If-Modified-Since"),
    USER_AGENT("User-Agent"),
    AUTHORIZATION("Authorization"),
    X_EOS_USER_TOKEN("X-EOS-USER-TOKEN"),
    LAST_MODIFIED("Last-Modified"),
    X_SERVER_NOW("X-SERVER-NOW"),
    CACHE_CONTROL("Cache-control"),
    X_CHANNEL_CODE("X-Channel-Code")

}
