/*
 * Declares six suspending service calls, each returning its body wrapped in ApiResponse: debt,
 * deleting a method by id, payment types, the methods list, and two BipAndDrive submissions.
 */
package unnamed

/**
 * The payment methods service; PaymentMethodsApiImpl calls the API.
 */
internal interface PaymentMethodsApi {
    suspend fun getDebt(): ApiResponse<UserDebtApiModel>

    suspend fun deletePaymentMethod(id: String): ApiResponse<Unit>

    suspend fun getPaymentTypes(): ApiResponse<PaymentMethodTypesResponse>

    suspend fun getPaymentMethodsList(): ApiResponse<PaymentMethodsResponseApiModel>

    suspend fun submitBipAndDrive(request: BipAndDriveRequest): ApiResponse<Unit>

    suspend fun submitBipAndDriveObes(request: BipAndDriveObesRequest): ApiResponse<BipAndDriveObesResponse>
}
