package unnamed

import io.reactivex.Observable

/**
 * Chains a request on a [Resource] result.
 */
object ResourceMapper {

    /**
     * Runs [onSuccess] only when [result] succeeded; a failed result passes on its code and error
     * (as BaseInteractor.mapResult does for plain results).
     */
    fun <T, R> flatMapResult(result: Resource<T>, onSuccess: () -> Observable<Resource<R>>): Observable<Resource<R>> =
        if (result.isSuccess) onSuccess() else Observable.just(Resource(result.resultCode, error = result.error))
}
