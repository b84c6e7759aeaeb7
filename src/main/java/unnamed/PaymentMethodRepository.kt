package unnamed

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

// === Payment Method Repository ===

/**
 * Repository for managing payment methods.
 * Handles loading payment data and local storage of user payment methods.
 */
internal class PaymentMethodRepository : KoinComponent, SdkPaymentMethodsProcess {

    private val remoteSource: UserStore by inject()
    private val settings: DependencyProvider by inject()
    private val cache: EventDispatcher by inject()

    /**
     * Gets all payment methods from local settings.
     */
    override val paymentMethods: List<PaymentMethod>
        get() = settings.settings.paymentMethods.map { it.toModel() }

    /**
     * Loads the user's debt.
     *
     * @return Response with UserDebt
     */
    override suspend fun loadPaymentMethods(): ApiResponse<UserDebt> {
        return remoteSource.fetchUserDebt().map { it.toUserDebt() }
    }

    /**
     * Finds a payment method by its unique identifier.
     *
     * @param id The payment method ID
     * @return PaymentMethod if found, null otherwise
     */
    override fun findPaymentMethod(id: String): PaymentMethod? {
        return settings.settings.paymentMethods.find { it.id == id }?.toModel()
    }

    /**
     * Deletes a payment method by ID, reports the deletion and removes it from local settings on success.
     *
     * @param id The payment method ID to delete
     * @return Response with Unit on success
     */
    override suspend fun deletePaymentMethod(id: String): ApiResponse<Unit> {
        val deleteResponse = remoteSource.deleteCard(id)
        // Read the type before the local entry is removed below; an id not found locally gives a
        // null type.
        val removedType = settings.settings.paymentMethods.find { it.id == id }?.type
        // The event is sent whether or not the remote delete succeeded, and carries that outcome.
        cache.dispatchActionEvent(
            data = PaymentDeleteEvent(removedType),
           success = deleteResponse.isSuccess
        )

        // The method leaves local settings only after the remote delete succeeds, so a failed call
        // keeps it stored.
        return deleteResponse.onSuccess {
            settings.settings.removePaymentMethod(id)
        }
    }

    /**
     * Loads available card types from the API.
     * Marks the result as having lost data when some types could not be converted.
     *
     * @return Response with list of payment method types
     */
    override suspend fun loadCards(): ApiResponse<List<PaymentMethodTypeInfo>> {
        return remoteSource.fetchPaymentTypes().flatMap { raw ->
            val typeList = raw.toTypeList()
            // Any raw type that fails conversion shortens the list. For example, 5 raw types
            // converting to 4 gives LOST_DATA, while equal counts leave it null.
            val dataLossState = if (typeList.size < raw.types.types.size)
                DataLossState.LOST_DATA else null
            ApiResponse.Success(typeList, dataLossState)
        }
    }

    /**
     * Loads all available payment methods grouped by type and stores them locally on success.
     *
     * @return Response with list of PaymentMethodGroup
     */
    override suspend fun loadAllCards(): ApiResponse<List<PaymentMethodGroup>> {
        val result = remoteSource.fetchPaymentGroups().flatMap {
            ApiResponse.Success(it.groups, it.dataLoss)
        }

        // Methods are saved only on success, so a failure does not touch the stored copy.
        return result.onSuccess {
            settings.settings.savePaymentMethods(it.toStoredModels())
        }
    }

    /**
     * Loads payment transactions (BipDrive records) based on query parameters.
     *
     * @param queryDetails Query for the transactions
     * @return Response containing the list of BipDriveObe records
     */
    override suspend fun fetchTransactions(queryDetails: LoginRequest): ApiResponse<List<BipDriveObe>> {
        val paymentQuery = queryDetails.toBipDriveQuery()

        return remoteSource.fetchBipDrives(paymentQuery).flatMap {
            ApiResponse.Success(it.toBipDrives(), it.toWarning())
        }
    }

    /**
     * Finds the preferred payment method based on allowed types.
     *
     * @param allowedPaymentMethodTypes List of acceptable payment types
     * @return Best matching PaymentMethod or null
     */
    override fun findPreferredPaymentMethod(allowedPaymentMethodTypes: List<PaymentMethodType>): PaymentMethod? {
        // The stored order is kept, and an empty allowed list gives an empty result and so null.
        val orderedAndAllowed = paymentMethods.filter {
            it.type in allowedPaymentMethodTypes
        }

        // A method of the default type wins regardless of position; otherwise the first allowed
        // one is taken.
        return orderedAndAllowed.firstOrNull {
            it.type == PaymentTypes.Default.id
        } ?: orderedAndAllowed.firstOrNull()
    }

    /**
     * Adds a new payment method via the API.
     *
     * @param payload PaymentMethod data to add
     * @return Response with Unit on success
     */
    override suspend fun addPaymentMethod(payload: PaymentMethodRequest): ApiResponse<Unit> {
        return remoteSource.postPaymentMethod(payload.toAddRequest())
    }
}
