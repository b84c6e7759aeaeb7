/*
 * Bridges the caller-facing interface to the Api client that is passed in through the constructor.
 * The only work done here is pairing each method with its Api counterpart and fitting the argument
 * order.
 */
package com.solvezo.empark.data.api.offenses_legacy

import com.solvezo.empark.data.api.offenses_legacy.models.EOSOffenseByPlateResponse
import com.solvezo.empark.data.api.offenses_legacy.models.EOSOffenseByReference
import com.solvezo.empark.data.api.offenses_legacy.models.EOSOffensePaymentByPlateRequest
import com.solvezo.empark.data.api.offenses_legacy.models.EOSOffensePaymentRequest
import com.solvezo.empark.data.api.offenses_legacy.models.EOSOffensePaymentResponse

import io.reactivex.Single

/**
 * Thin delegate over Api. It adds no mapping or error handling, so each Single is exactly what the
 * client returns.
 */
class LegacyOffensesService(private val client: ILegacyOffensesService.Api) : ILegacyOffensesService {

    override fun getOffensesByPlate(
        plateNumber: String,
        plateType: String,
        municipalContextToken: String
    ): Single<EOSOffenseByPlateResponse> {
        // The token moves from last to first to fit the signature of Api.getOffensesByPlate. The
        // other three methods keep their argument order.
        return client.getOffensesByPlate(municipalContextToken, plateNumber, plateType)
    }

    override fun getOffenseByReference(
        reference: String,
        municipalContextToken: String,
        plateNumber: String?,
        plateType: String?
    ): Single<EOSOffenseByReference> {
        // Null plate values are passed on exactly as given.
        return client.getOffenseByReference(reference, municipalContextToken, plateNumber, plateType)
    }

    override fun payOffense(paymentData: EOSOffensePaymentRequest): Single<EOSOffensePaymentResponse> {
        return client.payOffense(paymentData)
    }

    override fun payOffenseByPlate(paymentData: EOSOffensePaymentByPlateRequest): Single<EOSOffensePaymentResponse> {
        return client.payOffenseByPlate(paymentData)
    }
}
