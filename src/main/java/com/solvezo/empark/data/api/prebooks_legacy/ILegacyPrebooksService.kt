/*
 * Declares one operation that sends a new plate for a prebook and returns the resulting prebook as
 * an RxJava Single; the nested Api interface carries the HTTP mapping.
 */
package com.solvezo.empark.data.api.prebooks_legacy

import com.solvezo.empark.data.api.common.models.Plate
import com.solvezo.empark.data.api.prebooks_legacy.models.LegacyPrebookResponse
import retrofit2.http.Path
import retrofit2.http.Body
import unnamed.bo1
import io.reactivex.Single

interface ILegacyPrebooksService {

    companion object {
        const val VERSION = "v1"
    }

    fun updatePlate(prebookId: String, plate: Plate): Single<LegacyPrebookResponse>

    interface Api {

        // The {prebookId} placeholder is filled from the @Path argument and the plate goes as the
        // request body; with VERSION "v1" the path becomes api/v1/prebooks/{prebookId}/plate.
        @bo1("api/$VERSION/prebooks/{prebookId}/plate")
        fun updatePlate(
            @Path("prebookId") prebookId: String,
            @Body plate: Plate
        ): Single<LegacyPrebookResponse>
    }
}
