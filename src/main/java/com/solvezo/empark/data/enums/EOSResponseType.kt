/*
 * Lists the two response outcomes, each paired with its string value.
 */
package com.solvezo.empark.data.enums

enum class EOSResponseType(val value: String) {
    OK("OK"),
    ERROR("ERROR")
}
