/*
 * Removes a payment method by token, exposing only the remover's first emitted result as a Single;
 * an empty remover stream becomes a NoSuchElementException error.
 */
package unnamed



import io.reactivex.Scheduler
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleSource
internal class RemovePaymentMethodUseCase(
    private val process: PaymentMethodRemover,
    mainThread: Scheduler,
    executorThread: Scheduler
) : BaseInteractor(mainThread, executorThread), PaymentMethodRemovalContract {
    /**
     * Every result from the remover goes through BaseInteractor.handleResult, with OkResultSupplier
     * giving the Observable to emit.
     */
    override fun removePaymentMethod(paymentMethodToken: String): Single<Resource<kotlin.Unit>> =
        process.removePaymentMethod(paymentMethodToken).firstOrError()
            .flatMap(ResultToPaymentMethodMapper::invoke)

    /**
     * Turns the handled Observable back into a Single with firstOrError, so an empty handled
     * stream also fails with NoSuchElementException.
     */
    private object ResultToPaymentMethodMapper : (Resource<kotlin.Unit>) -> SingleSource<out Resource<kotlin.Unit>> {
        @Suppress("UNCHECKED_CAST")
        override fun invoke(result: Resource<kotlin.Unit>) =
            BaseInteractor.handleResult(result, OkResultSupplier).firstOrError() as Single<Resource<kotlin.Unit>>
    }

    /**
     * Supplies a new Observable emitting one OK Resource each time it is invoked.
     */
    private object OkResultSupplier : () -> Observable<Resource<kotlin.Unit>> {
        override fun invoke(): Observable<Resource<kotlin.Unit>> = Observable.just(Resource(ResultCode.OK))
    }
}
