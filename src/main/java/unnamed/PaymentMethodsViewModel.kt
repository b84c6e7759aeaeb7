package unnamed

import org.koin.core.component.inject

class PaymentMethodsViewModel : ViewModel(), GooglePayClient {
    private val dataSource: PaymentDataSource by inject()

    override fun loadPaymentMethods(completion: (Result<List<ParkingProduct>>) -> Unit): CancellableJob = execute(completion) {
        val result = dataSource.fetchPaymentMethodTypes()
        // Types with no matching parking product are dropped instead of failing the result.
        result.map { types ->
            types.mapNotNull { CenterMapper.toParkingProduct(it) }
        }
    }

    override fun checkReadyToPay(allowedPaymentMethodTypes: List<PaymentMethodType>, completion: (Result<PaymentResult>) -> Unit): CancellableJob = execute(completion) {
        val paymentGroups = dataSource.fetchPaymentGroups()
        // Debt is fetched even when the group fetch failed.
        val userDebt = dataSource.fetchUserDebt()
        buildPaymentMethodsState(paymentGroups, userDebt, allowedPaymentMethodTypes)
    }

    private fun buildPaymentMethodsState(
        paymentGroups: Result<List<PaymentMethodGroup>>,
        userDebt: Result<UserDebt>,
        allowedPaymentMethodTypes: List<PaymentMethodType>
    ): Result<PaymentResult> {
        // Only a group failure fails the result; a failed debt fetch falls back to
        // UserDebt(false).
        return paymentGroups.data?.let { paymentMethods ->
            val debt = userDebt.data ?: UserDebt(false)
            val debtState = PaymentWarningResolver.resolve(paymentMethods, debt)
            val result = PaymentResult(
                disclaimer = debtState,
                items = CenterMapper.toPaymentMethods(paymentMethods, allowedPaymentMethodTypes)
            )
            Result.Success(result)
        } ?: Result.Failure(paymentGroups.error)
    }
}
