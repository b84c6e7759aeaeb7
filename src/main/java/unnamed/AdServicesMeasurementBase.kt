/*
 * Wraps the platform MeasurementManager's callback-style calls as suspend functions for
 * MeasurementApi. Each wrapped call suspends the coroutine and hands the manager an executor plus
 * the continuation as an outcome receiver, resuming when the manager reports back. Deletion and
 * both web registration calls throw instead of reaching the manager.
 */
package unnamed

import android.adservices.measurement.MeasurementManager
import android.annotation.SuppressLint
import android.net.Uri
import android.view.InputEvent
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

@SuppressLint("NewApi", "ClassVerificationFailure")
internal open class AdServicesMeasurementBase(
    protected val mMeasurementManager: MeasurementManager
) : MeasurementApi() {
    override suspend fun deleteRegistrations(deletionRequest: DeletionRequest) {
        throw NullPointerException()
    }


    override suspend fun getMeasurementApiStatus() =
        suspendCancellableCoroutine<Int> {
            // Inside the executor lambda, it is the Runnable, not the continuation; running it
            // inline delivers the callback on whatever thread the manager uses.
            mMeasurementManager.getMeasurementApiStatus({ it.run() }, it.asOutcomeReceiver())
        }


    override suspend fun registerSources(request: SourceRegistrationRequest) {
        // All sources are registered concurrently within a single scope
        coroutineScope {
            // An empty URI list returns at once; if any registration fails, coroutineScope cancels
            // the others and rethrows once they finish.
            request.registrationUris.forEach { uri: Uri ->
                launch {
                    suspendCancellableCoroutine<Unit> {
                        mMeasurementManager.registerSource(
                            uri, request.inputEvent, { it.run() }, it.asOutcomeReceiver()
                        )
                    }
                }
            }
        }
    }

    override suspend fun registerSource(
        attributionSource: Uri, inputEvent: InputEvent?
    ) {
        // Same pattern as in registerSources but for one URI; a null inputEvent is passed through
        // unchanged.
        suspendCancellableCoroutine<Unit> {
            mMeasurementManager.registerSource(
                attributionSource, inputEvent, { it.run() }, it.asOutcomeReceiver()
            )
        }
    }

    override suspend fun registerTrigger(trigger: Uri) {
        suspendCancellableCoroutine<Unit> {
            mMeasurementManager.registerTrigger(
                trigger, { it.run() }, it.asOutcomeReceiver()
            )
        }
    }


    override suspend fun registerWebSource(request: WebSourceRegistrationRequest) {
        throw NullPointerException()
    }

    override suspend fun registerWebTrigger(request: WebTriggerRegistrationRequest) {
        throw NullPointerException()
    }
}
