/*
 * Declares the legacy offense operations twice. The outer interface is what callers use, and the
 * nested Api describes each remote endpoint with a versioned path and annotated parameters. Both
 * lookups require a municipal context token, and plate number and type are optional only for the
 * lookup by reference. Every operation returns a Single of the matching response model.
 */
package com.solvezo.empark.data.api.offenses_legacy

import com.solvezo.empark.data.api.offenses_legacy.models.EOSOffenseByPlateResponse
import com.solvezo.empark.data.api.offenses_legacy.models.EOSOffenseByReference
import com.solvezo.empark.data.api.offenses_legacy.models.EOSOffensePaymentByPlateRequest
import com.solvezo.empark.data.api.offenses_legacy.models.EOSOffensePaymentRequest
import com.solvezo.empark.data.api.offenses_legacy.models.EOSOffensePaymentResponse

import io.reactivex.Single
import unnamed.gi6
import unnamed.k82
import unnamed.ry
import unnamed.ui5
import unnamed.ux5

interface ILegacyOffensesService {
    /**
     * The order here is plate number, plate type, then token. Api takes the token first, so
     * implementations must reorder the arguments.
     */
    fun getOffensesByPlate(plateNumber: String, plateType: String, municipalContextToken: String): Single<EOSOffenseByPlateResponse>

    /**
     * The plate number and plate type may be null here, and Api accepts them as nullable too.
     */
    fun getOffenseByReference(
        reference: String,
        municipalContextToken: String,
        plateNumber: String?,
        plateType: String?
    ): Single<EOSOffenseByReference>

    fun payOffense(paymentData: EOSOffensePaymentRequest): Single<EOSOffensePaymentResponse>

    fun payOffenseByPlate(paymentData: EOSOffensePaymentByPlateRequest): Single<EOSOffensePaymentResponse>

    interface Api {
        // The {context_token} placeholder is tied to the parameter whose annotation carries the
        // same name.
        @k82("api/$VERSION/offenses/context/{context_token}")
        fun getOffensesByPlate(
            @ux5("context_token") municipalContextToken: String,
            @gi6("plate_number") plateNumber: String,
            @gi6("plate_type") plateType: String
        ): Single<EOSOffenseByPlateResponse>

        // Both placeholders, {context_token} and {reference}, are matched by name to the annotated
        // parameters, so their order in the signature does not matter.
        @k82("api/$VERSION/offenses/context/{context_token}/ref/{reference}")
        fun getOffenseByReference(
            @ux5("reference") reference: String,
            @ux5("context_token") municipalContextToken: String,
            @gi6("plate_number") plateNumber: String?,
            @gi6("plate_type") plateType: String?
        ): Single<EOSOffenseByReference>

        @ui5("api/$VERSION/offenses/pay")
        fun payOffense(@ry paymentData: EOSOffensePaymentRequest): Single<EOSOffensePaymentResponse>

        // Uses the same path as payOffense, and only the request body type differs.
        @ui5("api/$VERSION/offenses/pay")
        fun payOffenseByPlate(@ry paymentData: EOSOffensePaymentByPlateRequest): Single<EOSOffensePaymentResponse>
    }

    companion object {
        /**
         * This must be const because annotation arguments, including string templates, must be
         * compile-time constants. Changing the value moves every Api path at once.
         */
        private const val VERSION = "v1.0"
    }
}
