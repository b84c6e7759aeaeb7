/*
 * Declares a sheet that fills its own mainView. build adds the optional header, content and action
 * buttons in that order, sets the background from a theme attribute, pads the bottom inset and
 * returns itself as the caller's type.
 */
package unnamed


import io.reactivex.disposables.CompositeDisposable
import android.view.ViewGroup
import com.solvezo.empark.R
import com.squareup.picasso.Target

interface BottomSheet {
    val mainView: ViewGroup
    var compositeDisposable: CompositeDisposable?

    fun <T : BottomSheet> build(
        headerConfig: HeaderConfig? = null,
        contentConfig: ContentConfig? = null,
        actions: List<BottomSheetAction>? = null,
        backgroundColor: Int? = R.attr.bottomSheetBackgroundColor
    ): T {
        headerConfig?.let { addHeader(mainView, this, mainView.context, it) }
        contentConfig?.let { addContent(mainView, this, mainView.context, it) }
        actions?.let { addActionButtons(mainView, this, mainView.context, it) }
        // Passing null for backgroundColor leaves the view's existing background as it is.
        backgroundColor?.let { mainView.setBackgroundColor(mainView.context.getColorFromAttr(it)) }
        applyBottomInsetPadding(mainView)

        // The cast is unchecked, so T must be the implementing type or the caller fails where the
        // result is used.
        @Suppress("UNCHECKED_CAST")
        return this as T
    }

    /** Held here so Picasso, which keeps targets only weakly, does not drop an image load. */
    var picassoTarget: Target?

    fun <T : BottomSheet> setOnDismiss(dismissAction: () -> Unit): T

    fun dismiss()
}
