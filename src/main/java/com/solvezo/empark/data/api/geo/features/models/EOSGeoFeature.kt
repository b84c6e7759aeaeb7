/*
 * Pairs optional properties and geometry for one feature. distance, address and municipal context
 * are @Transient, so Java serialization skips them and they start null on each instance.
 */
package com.solvezo.empark.data.api.geo.features.models

import com.solvezo.empark.data.models.EOSMunicipalContextData

import java.io.Serializable

import com.squareup.moshi.JsonClass

@Suppress("unused")
@JsonClass(generateAdapter = true)
data class EOSGeoFeature(
    val properties: EOSFeatureProperties?,
    val geometry: EOSGeoFeatureGeometry?
) : Serializable {

    companion object {
        @JvmStatic
        val TYPE_MAIN = "MAIN"
    }

    @Transient
    var distance: Float? = null

    @Transient
    var address: String? = null

    @Transient
    var municipalContextData: EOSMunicipalContextData? = null
}
