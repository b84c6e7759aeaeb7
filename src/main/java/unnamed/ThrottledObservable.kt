/*
 * Sends values pushed through emit into a PublishSubject whose stream is rate-limited by the
 * chosen mode and delivered to one action on mainThread. emitThrottled must be called first:
 * before that emit does nothing, and after cancel completes the subject, further values are
 * dropped.
 */
package unnamed


import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class ThrottledObservable<T : Any>(
    private val mainThread: Scheduler,
    private val executorThread: Scheduler
) : ThrottledEmitter<T> {

    private var subject: PublishSubject<T>? = null
    private var subscription: Disposable? = null

    override fun cancel() {
        subject?.onComplete()
        RxUtils.disposeSafely(subscription)
    }

    override fun emit(input: T) {
        subject?.onNext(input)
    }

    override fun emitThrottled(
        type: EmissionMode,
        throttleMillis: Long,
        action: (T) -> Unit
    ) {
        // Completes and disposes any earlier pipeline first, so only one subject and subscription
        // are live at a time.
        cancel()
        val subject = PublishSubject.create<T>().also { this.subject = it }
        val observer = when (type) {
            EmissionMode.LAST -> subject.throttleLast(throttleMillis, TimeUnit.MILLISECONDS)
            EmissionMode.LATEST -> subject.throttleLatest(throttleMillis, TimeUnit.MILLISECONDS)
            EmissionMode.DEBOUNCE -> subject.debounce(throttleMillis, TimeUnit.MILLISECONDS)
        }.observeOn(mainThread).subscribeOn(executorThread)

        subscription = observer.subscribe(action::invoke)
    }
}
