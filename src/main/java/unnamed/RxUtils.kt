package unnamed

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import android.view.View
import java.util.concurrent.TimeUnit

/**
 * RxJava helpers the screens and presenters share: disposing subscriptions that may be null or
 * already disposed, and subscribing into a CompositeDisposable so the subscription is disposed
 * with it.
 */
object RxUtils {

    /** Disposes the subscription unless it is null or already disposed. */
    @JvmStatic
    fun disposeSafely(disposable: Disposable?) {
        if (disposable != null && !disposable.isDisposed) {
            disposable.dispose()
        }
    }

    /** Disposes the bag and so every subscription it holds; null or disposed bags are skipped. */
    @JvmStatic
    fun disposeAll(disposables: CompositeDisposable?) {
        disposeSafely(disposables)
    }

    /** Subscribes to source, keeping the subscription in disposables; errors go to onError. */
    @JvmStatic
    fun <T : Any> subscribe(
        disposables: CompositeDisposable,
        source: Observable<T>,
        onNext: (T) -> Unit,
        onError: (Throwable) -> Unit,
    ) {
        disposables.subscribeSafely(source, onNext, onError)
    }

    /**
     * Clicks on [view] run [onClick], at most once in each [windowMillis] (a double tap acts once);
     * disposing the result removes the click listener.
     */
    @JvmStatic
    fun setThrottledClickListener(view: View, windowMillis: Long = 1000L, onClick: () -> Unit): Disposable =
        Observable.create<Unit> { emitter ->
            view.setOnClickListener { emitter.onNext(Unit) }
            emitter.setCancellable { view.setOnClickListener(null) }
        }.throttleFirst(windowMillis, TimeUnit.MILLISECONDS).subscribe { onClick() }
}

@JvmName("disposeSafelyExtension")
fun Disposable?.disposeSafely() = RxUtils.disposeSafely(this)

fun disposeSafely(disposable: Disposable?) = RxUtils.disposeSafely(disposable)

/** Subscribes to source, keeping the subscription in this bag; errors go to onError. */
fun <T : Any> CompositeDisposable.subscribeSafely(
    source: Observable<T>,
    onNext: (T) -> Unit,
    onError: (Throwable) -> Unit,
) {
    add(source.subscribe(onNext, onError))
}

/** Subscribes to source, keeping the subscription in this bag; callback gets each item or the error. */
fun <T : Any> CompositeDisposable.subscribeWithCallback(
    source: Observable<T>,
    callback: (T?, Throwable?) -> Unit,
) {
    add(source.subscribe({ callback(it, null) }, { callback(null, it) }))
}
