/*
 * Header value templates; BEARER is a format string whose %s takes the token.
 */
package com.solvezo.empark.data.api.common

enum class ApiHeaderValue(val value: String) {
    BEARER("Bearer %s")
}
