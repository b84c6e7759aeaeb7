/*
 * Log-type values held as the exact lowercase strings to send.
 */
package com.solvezo.empark.data.api.common

enum class ApiLogType(val value: String) {
    FULL("full")
}
