package unnamed



import io.reactivex.Scheduler
import io.reactivex.Observable
internal class RemovePaymentMethodUseCase(
    private val process: PaymentMethodRemover,
    mainThread: Scheduler,
    executorThread: Scheduler
) : BasePresenter(mainThread, executorThread), PaymentMethodRemovalContract {
    /**
     * Every result from the remover goes through BasePresenter.handleResult, with OkResultSupplier
     * giving the Observable to emit.
     */
    override fun removePaymentMethod(paymentMethodToken: String): Observable<Resource2<kotlin.Unit>> =
        process.removePaymentMethod(paymentMethodToken)
            .flatMap(ResultToPaymentMethodMapper::invoke)

    private object ResultToPaymentMethodMapper : (Resource2<kotlin.Unit>) -> SingleSource<out Resource2<kotlin.Unit>> {
        override fun invoke(result: Resource2<kotlin.Unit>) = BasePresenter.handleResult(result, OkResultSupplier)
    }

    /**
     * Emits a single resource holding only ResultCode.OK.
     */
    private object OkResultSupplier : () -> Observable<Resource2<kotlin.Unit>> {
        override fun invoke(): Observable<Resource2<kotlin.Unit>> = Observable.just(Resource2(ResultCode.OK))
    }
}
