package unnamed

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * Subscribes screens and presenters (Kotlin and Java alike) to a stream: each item goes to onNext,
 * a failure to onError; the subscription is returned for the caller to keep and dispose.
 */
object RxSubscriptions {
    @JvmStatic
    fun <T : Any> subscribe(source: Observable<T>, onNext: (T) -> Unit, onError: (Throwable) -> Unit): Disposable =
        source.subscribe(onNext, onError)
}
