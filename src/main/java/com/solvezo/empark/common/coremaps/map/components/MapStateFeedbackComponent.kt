/*
 * Shows one map feedback control at a time (loading indicator, retry button or search-here
 * button), chosen by a MapViewState, either at once or after a delay on the main thread. A pending
 * delayed state is cancelled by any newer setState call and on detach. Button clicks are forwarded
 * to a weakly held ViewLifecycleCallbacks delegate. Because onDetachedFromWindow clears the
 * delegate, setDelegate must be called again after the view is reattached.
 */
package com.solvezo.empark.common.coremaps.map.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.MapStateFeedbackBinding
import unnamed.MapViewState
import io.reactivex.disposables.Disposable
import unnamed.ViewLifecycleCallbacks
import unnamed.bindClick
import unnamed.toVisibility

class MapStateFeedbackComponent(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val binding = MapStateFeedbackBinding.inflate((context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater), this, true)

    /**
     * NONE maps to null, so showing NONE hides all three views.
     */
    private val stateViews: Map<MapViewState, View?> = mapOf(
        MapViewState.NONE to null,
        MapViewState.LOADING to binding.loading,
        MapViewState.RETRY to binding.retryButton,
        MapViewState.SEARCH_HERE to binding.searchHereButton
    )

    private var subscription: CompositeDisposable? = null
    private var retryTask: Disposable? = null
    private var delegate: WeakReference<ViewLifecycleCallbacks?>? = null

    private var retryCount = 0

    private fun showState(newState: MapViewState) {
        stateViews.forEach { (s, v) -> v?.visibility = (s == newState).toVisibility() }
        when (newState) {
            MapViewState.LOADING -> binding.loading.startLoading()
            // retryCount is compared before it is incremented, so successive calls see 0, 1 and 2.
            // The third RETRY since the last resetRetryCount therefore shows a disabled button.
            MapViewState.RETRY -> {
                // Retry stays enabled for the first two attempts only
                binding.retryButton.isEnabled = retryCount++ < 2
                binding.loading.stopLoading()
            }
            else -> binding.loading.stopLoading()
        }
    }

    fun resetRetryCount() {
        retryCount = 0
    }

    private fun scheduleState(delayMillis: Long, block: () -> Unit) {
        retryTask = Observable.timer(delayMillis, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe { block() }
    }

    /**
     * The previous task is disposed first. So setState(LOADING, 500) followed within 500 ms by
     * setState(NONE, 0) never shows LOADING.
     */
    fun setState(stateFeedback: MapViewState, delayMillis: Long) {
        retryTask?.dispose()
        when {
            delayMillis > 0 -> scheduleState(delayMillis) {
                showState(stateFeedback)
            }
            else -> showState(stateFeedback)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A fresh composite is created on each attachment, because a disposed CompositeDisposable
        // cannot be reused.
        val disposables = CompositeDisposable()
        subscription = disposables
        disposables.bindClick(binding.retryButton) {
            delegate?.get()?.onHidden()
        }
        subscription?.bindClick(binding.searchHereButton) {
            delegate?.get()?.onShown()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        subscription?.dispose()
        subscription = null
        retryTask?.dispose()
        delegate = null
    }

    /**
     * The delegate is held weakly, so this view does not keep it reachable.
     */
    fun setDelegate(delegate: ViewLifecycleCallbacks?) {
        this.delegate = WeakReference(delegate)
    }
}
