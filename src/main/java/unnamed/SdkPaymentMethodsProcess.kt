package unnamed

/**
 * The SDK's payment methods process ([PaymentMethodRepository]): the user's debt and the stored
 * payment methods in their groups.
 */
interface SdkPaymentMethodsProcess {
    val paymentMethods: List<PaymentMethod>

    suspend fun loadPaymentMethods(): ApiResponse<UserDebt>

    suspend fun loadAllCards(): ApiResponse<List<PaymentMethodGroup>>

    fun findPaymentMethod(id: String): PaymentMethod?

    suspend fun deletePaymentMethod(id: String): ApiResponse<Unit>

    suspend fun loadCards(): ApiResponse<List<PaymentMethodTypeInfo>>

    suspend fun fetchTransactions(queryDetails: LoginRequest): ApiResponse<List<BipDriveObe>>

    fun findPreferredPaymentMethod(allowedPaymentMethodTypes: List<PaymentMethodType>): PaymentMethod?

    suspend fun addPaymentMethod(payload: BipAndDriveRequest): ApiResponse<Unit>
}
