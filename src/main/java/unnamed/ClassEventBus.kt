/*
 * Sends events of any type through one subject shared by every instance, and gives each subscriber
 * only the events whose class matches the one it asked for.
 */
package unnamed

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

class ClassEventBus : RxEventBus {
    private var subject: PublishSubject<Any>? = EVENT_SUBJECT
    private var disposables: CompositeDisposable? = CompositeDisposable()

    override fun post(event: Any) {
        subject?.onNext(event)
    }

    override fun <T : Any?> subscribe(eventType: Class<T>, callback: (T) -> Unit) {
        // ofType keeps events that are instances of the class, so subscribing with a supertype
        // also gets its subclasses' events.
        subject?.ofType(eventType)?.subscribe { event -> invokeCallback(callback, event) }
            ?.let { disposables?.add(it) }
    }

    override fun onDestroy() {
        RxUtils.disposeAll(disposables)
        // Once both fields are null, later post and subscribe calls on this instance do nothing.
        disposables = null
        subject = null
    }

    private fun <T> invokeCallback(callback: (T) -> Unit, event: T) {
        callback(event)
    }

    companion object {
        // Shared by all instances so that every bus sees the same events
        private val EVENT_SUBJECT: PublishSubject<Any> = PublishSubject.create()
    }
}
