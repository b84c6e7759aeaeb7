/*
 * Loads payment data from the injected SdkPaymentMethodsProcess inside executeAsync and converts
 * it with CenterMapper; checkReadyToPay combines card groups with user debt into a PaymentResult.
 */
package unnamed

import org.koin.core.component.inject

class PaymentMethodsListInteractorImpl : CoroutineContextComponent(), PaymentMethodsListInteractor {
    private val dataSource: SdkPaymentMethodsProcess by inject()

    override fun loadPaymentMethods(completion: (DataResult<List<PaymentMethodCreationInfo>>) -> Unit): CancellableTask = executeAsync(completion) {
        val result = dataSource.loadCards().result
        // Items for which toParkingProduct returns null are dropped.
        result.map { types ->
            types.mapNotNull { CenterMapper.toParkingProduct(it) }
        }
    }

    override fun checkReadyToPay(allowedPaymentMethodTypes: List<PaymentMethodType>, completion: (DataResult<PaymentResult>) -> Unit): CancellableTask = executeAsync(completion) {
        // The two loads run one after the other within the same async block.
        val paymentGroups = dataSource.loadAllCards().result
        val userDebt = dataSource.loadPaymentMethods().result
        buildPaymentMethodsState(paymentGroups, userDebt, allowedPaymentMethodTypes)
    }

    private fun buildPaymentMethodsState(
        paymentGroups: DataResult<List<PaymentMethodGroup>>,
        userDebt: DataResult<UserDebt>,
        allowedPaymentMethodTypes: List<PaymentMethodType>
    ): DataResult<PaymentResult> {
        // Without group data, returns a Failure carrying the groups' error, even if the debt load
        // succeeded.
        return paymentGroups.data?.let { paymentMethods ->
            val debt = userDebt.data ?: UserDebt(false)
            val debtState = PaymentWarningResolver.resolve(paymentMethods, debt)
            val result = PaymentResult(
                disclaimer = debtState,
                items = CenterMapper.toPaymentMethods(paymentMethods, allowedPaymentMethodTypes)
            )
            DataResult.Success(result)
        } ?: DataResult.Failure(paymentGroups.error)
    }
}
