/*
 * Implements the interface by forwarding each call unchanged to the injected Api client and
 * returning its Single, with no threading, mapping or error handling added.
 */
package com.solvezo.empark.data.api.centers.services

import com.solvezo.empark.data.rest.api.responseobjects.EOSMunicipalContextResponse

import io.reactivex.Single

class EOSCentersServicesService(
        private val client: IEOSCentersServicesService.Api)
  : IEOSCentersServicesService {

  /**
   * The flag reaches the client untouched.
   */
  override fun getOffStreetMunicipalContexts(showBsmCenters: Boolean): Single<EOSMunicipalContextResponse> =
          client.getOffStreetMunicipalContexts(showBsmCenters)


  override fun getOnStreetMunicipalContexts(showBsmCenters: Boolean): Single<EOSMunicipalContextResponse> =
          client.getOnStreetMunicipalContexts(showBsmCenters)

}
