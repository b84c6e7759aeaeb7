/*
 * Common shape for networking errors: an optional type and an optional message.
 */
package com.solvezo.empark.data.api.common.errors

interface NetworkingError {
    val type: String?
    val message: String?
}
