package unnamed

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

private const val REPEAT_INTERVAL_MILLIS = 150L

/**
 * Runs [action] when [view] is pressed and again every [REPEAT_INTERVAL_MILLIS] while it stays
 * pressed; the binding is kept in [disposables], so disposing the bag removes the touch listener.
 */
@SuppressLint("ClickableViewAccessibility")
fun RxUtils.repeatWhilePressed(disposables: CompositeDisposable, view: View, action: () -> Unit) {
    disposables.add(
        Observable.create<Boolean> { emitter ->
            view.setOnTouchListener { _, event ->
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> emitter.onNext(true)
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> emitter.onNext(false)
                }
                true
            }
            emitter.setCancellable { view.setOnTouchListener(null) }
        }.switchMap { pressed ->
            if (pressed) {
                Observable.interval(0L, REPEAT_INTERVAL_MILLIS, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            } else {
                Observable.empty()
            }
        }.subscribe { action() }
    )
}
