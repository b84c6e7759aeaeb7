/*
 * Implements the service by passing the prebook id and plate straight to the injected Api client
 * and returning its Single unchanged, with no mapping, retry or error handling added.
 */
package com.solvezo.empark.data.api.prebooks_legacy

import com.solvezo.empark.data.api.common.models.Plate
import com.solvezo.empark.data.api.prebooks_legacy.models.LegacyPrebookResponse
import io.reactivex.Single

class LegacyPrebooksService(private val client: ILegacyPrebooksService.Api) :
    ILegacyPrebooksService {
    override fun updatePlate(prebookId: String, plate: Plate): Single<LegacyPrebookResponse> {
        return client.updatePlate(prebookId, plate)
    }
}
