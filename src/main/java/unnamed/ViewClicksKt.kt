package unnamed

import android.view.MotionEvent
import android.view.View
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * After a click is handled, further clicks within this time are ignored, so a double tap acts
 * once.
 */
private const val CLICK_THROTTLE_MILLIS = 1000L

/**
 * Calls [action] on a click of this view and ignores the clicks that follow within a second.
 * The view's click listener stays set until the returned subscription is disposed.
 */
fun View.setThrottledClickListener(action: () -> Unit): Disposable =
    Observable.create<Unit> { emitter ->
        setOnClickListener { emitter.onNext(Unit) }
        emitter.setCancellable { setOnClickListener(null) }
    }
        .throttleFirst(CLICK_THROTTLE_MILLIS, TimeUnit.MILLISECONDS)
        .subscribe { action() }

/**
 * Binds [action] to the throttled clicks of [view]; the subscription is kept in this bag, so
 * disposing the bag unbinds it.
 */
fun CompositeDisposable.bindClick(view: View, action: () -> Unit) {
    add(view.setThrottledClickListener(action))
}

/**
 * Passes each touch event of [view] to [handler] (the events are consumed); the binding is kept
 * in this bag, so disposing the bag removes the view's touch listener.
 */
fun CompositeDisposable.bindTouches(view: View, handler: (MotionEvent) -> Unit) {
    add(
        Observable.create<MotionEvent> { emitter ->
            view.setOnTouchListener { _, event ->
                emitter.onNext(event)
                true
            }
            emitter.setCancellable { view.setOnTouchListener(null) }
        }.subscribe(handler)
    )
}
