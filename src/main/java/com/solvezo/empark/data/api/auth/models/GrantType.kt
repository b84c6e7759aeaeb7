/*
 * Lists grant types with the exact strings sent in the token form.
 */
package com.solvezo.empark.data.api.auth.models

enum class GrantType(val value: String) {
    REFRESH_TOKEN("refresh_token")
}
