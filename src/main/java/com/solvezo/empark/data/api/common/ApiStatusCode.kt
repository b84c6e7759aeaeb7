/*
 * HTTP status codes compared by number; 304 means the cached copy is still current.
 */
package com.solvezo.empark.data.api.common

enum class ApiStatusCode(val value: Int) {
    NOT_MODIFIED(304)
}
