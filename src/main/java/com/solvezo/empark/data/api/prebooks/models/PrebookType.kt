/*
 * Names three prebook kinds, one of them UNKNOWN.
 */
package com.solvezo.empark.data.api.prebooks.models

/** Prebook type */
enum class PrebookType {
    REGULAR,

    PAPERLESS,

    UNKNOWN,
}
