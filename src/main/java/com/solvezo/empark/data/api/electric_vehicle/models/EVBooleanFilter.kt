/*
 * A filter carrying an id, a title and a type plus its Boolean default, with a Moshi JSON adapter
 * requested.
 */
package com.solvezo.empark.data.api.electric_vehicle.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EVBooleanFilter(
        override val id: String,

        override val title: String,

        override val type: EVFilterType,

        val defaultValue: Boolean
) : EVFilter
