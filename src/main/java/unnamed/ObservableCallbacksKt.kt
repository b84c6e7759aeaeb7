package unnamed

import android.util.Log
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * Subscribes to this observable with [callback], which gets each item on the main thread, so it
 * may touch views. Dispose the returned subscription to stop.
 */
fun <T : Any> Observable<T>.subscribeWithCallbacks(callback: (T) -> Unit): Disposable =
    observeOn(AndroidSchedulers.mainThread()).subscribe(callback, { error ->
        Log.e("subscribeWithCallbacks", "Observable terminated with an error", error)
    })
