/*
 * Lets any interceptor copy the user's credentials from the auth preferences onto a request
 * builder, using one of two mutually exclusive headers.
 */
package com.solvezo.empark.data.api.common.interceptors

import com.solvezo.empark.data.api.common.ApiHeaderKey
import com.solvezo.empark.data.api.common.ApiHeaderValue
import okhttp3.Interceptor
import okhttp3.Request
import unnamed.AppPreferences

fun Interceptor.setRequestAuthData(builder: Request.Builder, preferences: AppPreferences) {
    // An access token wins: it becomes an Authorization bearer value, and any user token header is
    // dropped.
    preferences.authPreferences().userAuthData()?.accessToken?.let {
        builder.header(
            ApiHeaderKey.AUTHORIZATION.value,
            String.format(ApiHeaderValue.BEARER.value, it)
        ).removeHeader(ApiHeaderKey.X_EOS_USER_TOKEN.value)
    } ?: run {
        // Without an access token, Authorization is always removed, and the session token header
        // is set only if a token exists.
        preferences.authPreferences().userAuthData()?.userSessionToken?.let {
            builder.header(
                ApiHeaderKey.X_EOS_USER_TOKEN.value,
                it
            )
        }
        builder.removeHeader(ApiHeaderKey.AUTHORIZATION.value)
    }
}
