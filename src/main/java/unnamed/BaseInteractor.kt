package unnamed

import io.reactivex.Observable
import io.reactivex.Scheduler

/**
 * Base of the interactors and repositories that run their streams on [executorThread] and deliver
 * results on [mainThread].
 */
abstract class BaseInteractor(
    private val mainThread: Scheduler,
    private val executorThread: Scheduler
) {

    fun mainThread(): Scheduler = mainThread

    fun executorThread(): Scheduler = executorThread

    /**
     * Runs the step [next] only when [result] succeeded; a failed result is passed on with its code
     * and error.
     */
    fun <T, R> executeResource(result: Resource<T>, next: () -> Observable<Resource<R>>): Observable<Resource<R>> =
        if (result.isSuccess) next() else Observable.just(Resource(result.resultCode, error = result.error))

    companion object {
        /**
         * Runs [onSuccess] only when [result] succeeded; a failed result passes on its code and error.
         */
        fun <T, R> mapResult(result: Resource<T>, onSuccess: () -> Resource<R>): Resource<R> =
            if (result.isSuccess) onSuccess() else Resource(result.resultCode, error = result.error)

        /**
         * Chains the step [next] only when [result] succeeded; a failed result is passed on with its
         * code and error, and the steps after it are skipped.
         */
        fun handleResult(result: Resource<*>, next: () -> Observable<out Resource<*>>): Observable<Resource<*>> =
            if (result.isSuccess) next().map<Resource<*>> { it } else Observable.just(Resource<Nothing>(result.resultCode, error = result.error))
    }
}
