/*
 * Background WorkManager job that, when a session is stored, refreshes authentication and then
 * syncs geo centers. Its fields are injected in the constructor, so they are ready before
 * WorkManager calls createWork. createWork chains the auth step into CenterFetchAction. That
 * action syncs centers only if the auth step succeeded, and it maps the outcome to a WorkManager
 * Result.
 */
package com.solvezo.empark.domain.workers

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.auth.models.IamRefreshResponse
import io.reactivex.Single
import io.reactivex.SingleSource
import javax.inject.Inject
import unnamed.AuthProcess
import unnamed.GeoCenterRepository
import unnamed.Resource
import unnamed.ResultCode
import unnamed.PreferenceStores
/**
 * This worker is in charge of obtaining geocenters info from backend on background.
 */
class GetCentersWorker(appContext: Context, workerParams: WorkerParameters) :
    RxWorker(appContext, workerParams) {

    @Inject
    lateinit var geoCentersFacade: GeoCenterRepository

    @Inject
    lateinit var sharedPreferences: PreferenceStores

    @Inject
    lateinit var authProcess: AuthProcess

    /**
     * Injection runs during construction, so the lateinit fields are set before createWork uses
     * them.
     */
    init {
        TelparkApplication.appComponent().inject(this)
    }

    override fun createWork(): Single<Result> {
        // onErrorReturn is attached only to the sync call inside CenterFetchAction. An error
        // raised by the auth refresh therefore reaches the Single that createWork returns.
        return refreshAuthThenFetch().flatMap { CenterFetchAction(this)(it) }
    }

    // Refreshes the auth token first when a session is stored, otherwise continues with OK
    private fun refreshAuthThenFetch(): Single<Resource<Unit>> {
        return if(sharedPreferences.sessionPreferences.authData != null) {
            // firstOrError takes only the first emission of the refresh stream; a stream that
            // completes without emitting becomes an error.
            authProcess.refresh().firstOrError().map { RefreshResponseToUnitMapper(it) }
        } else Single.just(Resource<Unit>(ResultCode.OK))
    }

    private  class CenterFetchAction(
        private val worker: GetCentersWorker
    ) : (Resource<Unit>) -> SingleSource<out Result> {

        companion object {
            /**
             * The throwable is ignored; every sync error becomes a plain failure Result.
             */
            private fun failureResult(it: Throwable): Result = Result.failure()
        }

        override operator fun invoke(it: Resource<Unit>): SingleSource<out Result> {
            // A failed auth step skips the sync completely and returns a failure.
            return if (it.isSuccess) {
                worker.geoCentersFacade.syncGeoCenters().firstOrError().map { ResultSuccessMapper(it) }.onErrorReturn { failureResult(it) }
            } else Single.just(Result.failure())
        }

        object ResultSuccessMapper : (Resource<Unit>) -> Result {
            /**
             * Any emitted Resource counts as success here, whatever its result code.
             */
            override fun invoke(it: Resource<Unit>): Result = Result.success()
        }
    }

    object RefreshResponseToUnitMapper : (Resource<IamRefreshResponse>) -> Resource<Unit> {
        /**
         * Only the result code of the refresh is kept, so its success or failure decides whether
         * the centers are fetched.
         */
        override fun invoke(it: Resource<IamRefreshResponse>) = Resource<Unit>(it.resultCode)
    }
}
