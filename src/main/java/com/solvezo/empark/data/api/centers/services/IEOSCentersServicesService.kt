/*
 * Declares the contract for fetching municipal contexts, along with the Api client whose
 * annotations carry versioned paths. Both offer the same two calls and the same response type.
 */
package com.solvezo.empark.data.api.centers.services

import com.solvezo.empark.data.rest.api.responseobjects.EOSMunicipalContextResponse

import unnamed.w71
import io.reactivex.Single
import unnamed.z54

interface IEOSCentersServicesService {

  companion object {
    const val VERSION = "v1.0"

    private const val OFF_STREET = "OFF_STREET"
    private const val MUNICIPAL_CONTEXT = "MUNICIPAL_CONTEXT"
  }


  fun getOffStreetMunicipalContexts(showBsmCenters: Boolean): Single<EOSMunicipalContextResponse>


  fun getOnStreetMunicipalContexts(showBsmCenters: Boolean): Single<EOSMunicipalContextResponse>


  interface Api {

    // The path resolves to api/v1.0/centers/services?type=OFF_STREET, and the flag is attached
    // under show_bsm_centers.
    @w71("api/$VERSION/centers/services?type=$OFF_STREET")
    fun getOffStreetMunicipalContexts(@z54("show_bsm_centers") showBsmCenters: Boolean): Single<EOSMunicipalContextResponse>


    // On-street contexts are requested with type=MUNICIPAL_CONTEXT.
    @w71("api/$VERSION/centers/services?type=$MUNICIPAL_CONTEXT")
    fun getOnStreetMunicipalContexts(@z54("show_bsm_centers") showBsmCenters: Boolean): Single<EOSMunicipalContextResponse>

  }


}
