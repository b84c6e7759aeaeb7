/*
 * Fetches remote config once and shares that load. The first loadInitialData builds a cached
 * Observable, and later calls return the same one until reset drops it.
 */
package unnamed

import com.solvezo.empark.data.api.remote_configs.IRemoteConfigsManager
import io.reactivex.Observable
import io.reactivex.Scheduler

class SplashInteractorImpl(
    private val remoteConfigsManager: IRemoteConfigsManager,
    private val preferences: PreferenceStores,
    private val mainThread: Scheduler,
    private val executorThread: Scheduler
) : SplashInteractor {

    /** The load in progress or done, shared by every subscriber until [reset]. */
    private var initialData: Observable<Resource<Any>>? = null

    /**
     * The work runs on executorThread and results arrive on mainThread. cache starts the fetch on
     * the first subscribe and replays its result to later subscribers.
     */
    override fun loadInitialData(): Observable<Resource<Any>> =
        initialData ?: remoteConfigsManager.initializeFirebaseRemoteConfig()
            .toObservable()
            .subscribeOn(executorThread)
            .observeOn(mainThread)
            .cache()
            .also { initialData = it }

    override fun reset() {
        initialData = null
    }
}
