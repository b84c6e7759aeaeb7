package unnamed

/**
 * The payment methods service; PaymentMethodsApiImpl calls the API.
 */
internal interface PaymentMethodsApi {
    suspend fun getDebt(): ApiResult<UserDebtApiModel>

    suspend fun deletePaymentMethod(id: String): ApiResult<Unit>

    suspend fun getPaymentTypes(): ApiResult<PaymentMethodTypesResponse>

    suspend fun getPaymentMethodsList(): ApiResult<PaymentMethodsResponse>

    suspend fun submitBipAndDrive(request: BipAndDriveRequest): ApiResult<Unit>

    suspend fun submitBipAndDriveObes(request: BipAndDriveObesRequest): ApiResult<BipAndDriveObesResponse>
}
