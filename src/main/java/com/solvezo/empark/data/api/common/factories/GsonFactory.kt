/*
 * Hands out a new default Gson, with no custom adapters, on each call.
 */
package com.solvezo.empark.data.api.common.factories

import com.google.gson.Gson

internal class GsonFactory {
    fun get() = Gson()
}
