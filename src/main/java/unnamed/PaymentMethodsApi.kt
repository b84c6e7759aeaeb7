package unnamed

/**
 * The payment methods service; PaymentMethodsApiImpl calls the API.
 */
internal interface PaymentMethodsApi {
    suspend fun getDebt(): Result2<UserDebtApiModel>

    suspend fun deletePaymentMethod(id: String): Result2<Unit>

    suspend fun getPaymentTypes(): Result2<PaymentMethodTypesResponse>

    suspend fun getPaymentMethodsList(): Result2<PaymentMethodsResponseApiModel>

    suspend fun submitBipAndDrive(request: BipAndDriveRequest): Result2<Unit>

    suspend fun submitBipAndDriveObes(request: BipAndDriveObesRequest): Result2<BipAndDriveObesResponse>
}
