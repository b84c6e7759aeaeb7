/*
 * Helpers for ApiAuthenticator that count the earlier responses in a chain and copy a request with
 * a new bearer token.
 */
package com.solvezo.empark.data.api.common.auth

import com.solvezo.empark.data.api.common.ApiHeaderKey
import com.solvezo.empark.data.api.common.ApiHeaderValue
import okhttp3.Request
import okhttp3.Response

fun Response.getRetryCount(): Int {
    var result = 0
    var response = priorResponse

    // Walks the priorResponse links, so a first response gives 0 and a response retried once gives
    // 1.
    while (response != null) {
        result++
        response = response.priorResponse
    }

    return result
}

fun Request.updateWithToken(accessToken: String?): Request? {
    return if(accessToken != null){
        this.newBuilder()
            .removeHeader(ApiHeaderKey.X_EOS_USER_TOKEN.value)
            .header(ApiHeaderKey.AUTHORIZATION.value, String.format(ApiHeaderValue.BEARER.value, accessToken))
            .build()
    } else {
        null
    }
}
