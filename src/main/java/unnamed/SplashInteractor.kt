package unnamed

import io.reactivex.Observable

/**
 * The splash's data steps.
 */
interface SplashInteractor {
    /** Fetches and activates remote config; emits once when that is done. */
    fun loadInitialData(): Observable<Resource<Any>>

    /** Forgets the data loaded so far, so the next [loadInitialData] fetches again. */
    fun reset()
}
