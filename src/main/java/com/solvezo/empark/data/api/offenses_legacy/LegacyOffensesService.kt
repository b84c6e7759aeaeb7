package com.solvezo.empark.data.api.offenses_legacy

import com.solvezo.empark.data.api.offenses_legacy.models.EOSOffenseByPlateResponse
import com.solvezo.empark.data.api.offenses_legacy.models.EOSOffenseByReference
import com.solvezo.empark.data.api.offenses_legacy.models.EOSOffensePaymentByPlateRequest
import com.solvezo.empark.data.api.offenses_legacy.models.EOSOffensePaymentRequest
import com.solvezo.empark.data.api.offenses_legacy.models.EOSOffensePaymentResponse

import unnamed.ci7

/**
 * Thin delegate over Api. It adds no mapping or error handling, so each ci7 is exactly what the
 * client returns.
 */
class LegacyOffensesService(private val client: ILegacyOffensesService.Api) : ILegacyOffensesService {

    override fun getOffensesByPlate(
        plateNumber: String,
        plateType: String,
        municipalContextToken: String
    ): ci7<EOSOffenseByPlateResponse> {
        // Reorders arguments: this interface takes the plate first, but Api takes the token first.
        // Keeping the interface order would send the token as plate_number.
        return client.getOffensesByPlate(municipalContextToken, plateNumber, plateType)
    }

    override fun getOffenseByReference(
        reference: String,
        municipalContextToken: String,
        plateNumber: String?,
        plateType: String?
    ): ci7<EOSOffenseByReference> {
        // The argument order already matches Api here, so nothing is reordered.
        return client.getOffenseByReference(reference, municipalContextToken, plateNumber, plateType)
    }

    override fun payOffense(paymentData: EOSOffensePaymentRequest): ci7<EOSOffensePaymentResponse> {
        return client.payOffense(paymentData)
    }

    override fun payOffenseByPlate(paymentData: EOSOffensePaymentByPlateRequest): ci7<EOSOffensePaymentResponse> {
        return client.payOffenseByPlate(paymentData)
    }
}
