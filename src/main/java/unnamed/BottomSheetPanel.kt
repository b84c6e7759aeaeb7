/*
 * A frame layout that holds a bottom sheet which starts hidden and expands when the layout is
 * attached to a root view under a tag. Attaching first removes any sheet already under that tag by
 * dismissing it immediately. Hiding the sheet, by swiping it away or by calling dismiss(), runs
 * the dismiss action and then removes the view after a delay. Detaching from the window disposes
 * subscriptions and drops every reference, so later calls on the behavior or the dismiss action do
 * nothing.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import androidx.core.view.ViewCompat
import androidx.core.view.doOnLayout
import com.squareup.picasso.Target
import io.reactivex.disposables.CompositeDisposable

@SuppressLint("ViewConstructor")
class BottomSheetPanel(context: Context) : FrameLayout(context), BottomSheet {

    /**
     * Passing true attaches the inflated layout to this frame, so the sheet is this view's child.
     */
    private val binding: BottomSheetBinding =
        BottomSheetBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, true)

    override val mainView: ViewGroup
        get() = binding.linearLayoutBottomSheet

    /**
     * Nullable so that onDetachedFromWindow can drop it; every use is null-safe, so state changes
     * after detaching are ignored.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<out View>? =
        BottomSheetBehavior.from(binding.linearLayoutBottomSheet)

    private var onDismissAction: (() -> Unit)? = null
    private var parentView: ViewGroup? = null

    init {
        setupBottomSheet()
    }

    /**
     * Stores the action and returns this same panel typed as the caller's T, so the call can be
     * chained.
     */
    override fun <T : BottomSheet> setOnDismiss(dismissAction: () -> Unit): T {
        onDismissAction = dismissAction
        @Suppress("UNCHECKED_CAST")
        return this as T
    }

    private fun setupBottomSheet() {
        // The sheet starts hidden, so attachTo can move it to expanded.
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN

        // A swipe that ends in STATE_HIDDEN runs the same dismiss path as a programmatic dismiss.
        bottomSheetBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismiss()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }

    /**
     * Unlike dismiss, this removes the view in the same call, so attachTo can take the old sheet
     * out before it adds the new one under the same tag.
     */
    fun dismissImmediately() {
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN

        onDismissAction?.invoke()
        parentView?.removeView(this)
    }

    override fun dismiss() {
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN

        onDismissAction?.invoke()

        // Removal waits 150 ms after the hidden state is set, so the sheet stays in the hierarchy
        // while it hides.
        postDelayed({ removeFromParent() }, 150L)
    }

    private fun removeFromParent() {
        parentView?.removeView(this)
    }

    fun attachTo(rootView: ViewGroup, viewTag: String) {
        parentView = rootView
        // The tag is set before the lookup, but this panel is added only after it, so the search
        // finds only a sheet that was attached earlier.
        tag = viewTag

        val existingSheet = rootView.findViewWithTag<BottomSheetPanel>(viewTag)
        if (existingSheet != null) existingSheet.dismissImmediately()

        rootView.addView(this)

        // A fresh sheet expands once it is laid out; a replacing sheet expands at once.
        if (existingSheet == null) {
            doOnLayout {
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            }
        } else {
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        applyMarginInsets(BoundKind.TOP)
        // Asks for insets to be dispatched again, so the top-margin handling set up above gets
        // current values.
        ViewCompat.requestApplyInsets(this)
    }

    override fun onDetachedFromWindow() {
        // After this, bottomSheetBehavior and onDismissAction are null, so a later dismiss only
        // posts a removal that has no parent to remove from.
        compositeDisposable?.disposeSafely()
        compositeDisposable = null
        picassoTarget = null
        parentView = null
        bottomSheetBehavior = null
        onDismissAction = null
        super.onDetachedFromWindow()
    }

    override var compositeDisposable: CompositeDisposable? = CompositeDisposable()
    override var picassoTarget: Target? = null

    companion object
}
