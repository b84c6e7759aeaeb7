/*
 * Holds the path prefix shared by the user-info and token endpoints.
 */
package com.solvezo.empark.data.api.auth

internal object IamConstants {
    const val API_BASE_PATH = "auth/realms/eos-telpark/protocol/openid-connect"
}
