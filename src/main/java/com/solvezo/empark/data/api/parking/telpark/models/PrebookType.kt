/*
 * Lists the kinds of prebook, plus an UNKNOWN fallback value.
 */
package com.solvezo.empark.data.api.parking.telpark.models

enum class PrebookType {

    REGULAR,
    PAPERLESS,

    UNKNOWN,
}
