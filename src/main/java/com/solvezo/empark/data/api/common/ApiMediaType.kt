/*
 * JSON content type string, including the UTF-8 charset parameter.
 */
package com.solvezo.empark.data.api.common

enum class ApiMediaType(val value: String) {
    JSON("application/json; charset=utf-8");
}
