package unnamed

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

// === Payment Method Repository ===

/**
 * Repository for managing payment methods.
 * Handles loading payment data and local storage of user payment methods.
 */
internal class PaymentMethodRepository : KoinComponent, SdkPaymentMethodsProcess, SavedPaymentMethodSource {

    private val remoteSource: PaymentMethodsApi by inject()
    private val settings: SdkPreferences by inject()
    private val cache: EventDispatcher by inject()

    /**
     * Gets all payment methods from local settings.
     */
    override val paymentMethods: List<PaymentMethod>
        get() = settings.savedPaymentMethods.getPaymentMethods().map { it.toModel() }

    /**
     * Loads the user's debt.
     *
     * @return Response with UserDebt
     */
    override suspend fun loadPaymentMethods(): ApiResponse<UserDebt> {
        return remoteSource.getDebt().map { it.toUserDebt() }
    }

    /**
     * Finds a payment method by its unique identifier.
     *
     * @param id The payment method ID
     * @return PaymentMethod if found, null otherwise
     */
    override fun findPaymentMethod(id: String): PaymentMethod? {
        return settings.savedPaymentMethods.getPaymentMethods().find { it.id == id }?.toModel()
    }

    /**
     * Deletes a payment method by ID, reports the deletion and removes it from local settings on success.
     *
     * @param id The payment method ID to delete
     * @return Response with Unit on success
     */
    override suspend fun deletePaymentMethod(id: String): ApiResponse<Unit> {
        val deleteResponse = remoteSource.deletePaymentMethod(id)
        // Read the type before the local entry is removed below; an id not found locally gives a
        // null type.
        val removedType = settings.savedPaymentMethods.getPaymentMethods().find { it.id == id }?.type
        // The event is sent whether or not the remote delete succeeded, and carries that outcome.
        cache.dispatchActionEvent(
            event = PaymentMethodTypeEvent(removedType),
           success = deleteResponse.result.isSuccess
        )

        // The method leaves local settings only after the remote delete succeeds, so a failed call
        // keeps it stored.
        return deleteResponse.onSuccess {
            settings.savedPaymentMethods.removePaymentMethod(id)
        }
    }

    /**
     * Loads available card types from the API.
     * Marks the result as having lost data when some types could not be converted.
     *
     * @return Response with list of payment method types
     */
    override suspend fun loadCards(): ApiResponse<List<PaymentMethodTypeInfo>> {
        return remoteSource.getPaymentTypes().flatMap { raw ->
            val typeList = raw.toTypeList()
            // Any raw type that fails conversion shortens the list. For example, 5 raw types
            // converting to 4 gives LOST_DATA, while equal counts leave it null.
            val dataLossState = if (typeList.size < raw.types.values.size)
                DataLossState.LOST_DATA else null
            DataResult.Success(typeList, dataLossState)
        }
    }

    /**
     * Loads all available payment methods grouped by type and stores them locally on success.
     *
     * @return Response with list of PaymentMethodGroup
     */
    override suspend fun loadAllCards(): ApiResponse<List<PaymentMethodGroup>> {
        val result = remoteSource.getPaymentMethodsList().flatMap {
            DataResult.Success(it.groups.valuesCopy, it.groups.dataLoss())
        }

        // Methods are saved only on success, so a failure does not touch the stored copy.
        return result.onSuccess {
            settings.savedPaymentMethods.setPaymentMethods(it.flattenToDtos())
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

        return remoteSource.submitBipAndDriveObes(paymentQuery).flatMap {
            DataResult.Success(it.obes.valuesCopy, it.obes.dataLoss())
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
            it.type == PaymentMethodType.CREDIT_CARD
        } ?: orderedAndAllowed.firstOrNull()
    }

    override fun findPaymentMethod(allowedTypes: List<PaymentMethodType>): PaymentMethodPrefModel? =
        findPreferredPaymentMethod(allowedTypes)?.let { found -> settings.savedPaymentMethods.getPaymentMethods().firstOrNull { it.id == found.id } }

    /**
     * Adds a new payment method via the API.
     *
     * @param payload PaymentMethod data to add
     * @return Response with Unit on success
     */
    override suspend fun addPaymentMethod(payload: BipAndDriveRequest): ApiResponse<Unit> {
        return remoteSource.submitBipAndDrive(payload)
    }
}

// The DataResult steps above, run on the call's result; the status code and headers stay those of the reply.
private fun <T, R : Any> ApiResponse<T>.map(mapper: (T) -> R) = ApiResponse(result.map(mapper), statusCode, headers)

private fun <T, R> ApiResponse<T>.flatMap(mapper: (T) -> DataResult<R>) =
    ApiResponse(result.flatMap(mapper), statusCode, headers)

private fun <T> ApiResponse<T>.onSuccess(action: (T) -> Unit) = also { result.onSuccess(action) }

/** LOST_DATA when some entries of the list could not be decoded. */
private fun <T> SafeApiList<T>.dataLoss(): DataLossState? = if (isSizeChanged) DataLossState.LOST_DATA else null

private fun UserDebtApiModel.toUserDebt() = UserDebt(hasDebt, total)

private fun LoginRequest.toBipDriveQuery() = BipAndDriveObesRequest(username = email, password = password)

/** A type that is no PaymentMethodType constant is dropped; loadCards reports the loss. */
private fun PaymentMethodTypesResponse.toTypeList(): List<PaymentMethodTypeInfo> = types.valuesCopy.mapNotNull { raw ->
    PaymentMethodType.entries.find { it.name == raw.type }?.let { type ->
        PaymentMethodTypeInfo(type, raw.create?.toNavigationTarget(), raw.additionalInfo?.toAlertModel())
    }
}

private fun PaymentMethodCreationApiModel.toNavigationTarget(): NavigationTarget? = when (this) {
    is PaymentMethodCreationApiModel.WebView -> NavigationTarget.WebView(webViewUrl)
    PaymentMethodCreationApiModel.BipDriveInApp -> NavigationTarget.BipDriveInApp
    PaymentMethodCreationApiModel.Unknown -> null
}

/** An unknown displayType gives no alert. */
private fun PaymentMethodAdditionalInfoApiModel.toAlertModel(): AlertModel? =
    AlertModel.Type.entries.find { it.name == displayType }?.let { AlertModel(title, message, it) }
