/*
 * Lists the two kinds of prebook owner: EMPARK and EXTERNAL.
 */
package com.solvezo.empark.data.api.prebooks.models

enum class PrebookOwnerType {
    EMPARK,
    EXTERNAL
}
