/*
 * Makes a bottom sheet dialog fragment that opens its sheet fully expanded, lets subclasses build
 * their content after the standard view setup, and tells an optional callback once the sheet is
 * dismissed. Subclasses implement setupContent, and callers may register a DismissCallback before
 * the sheet closes.
 */
package unnamed

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.solvezo.empark.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

public abstract class BaseBottomSheetFragment : BottomSheetDialogFragment() {

    protected var contentView: View? = null
    private var callback: DismissCallback? = null

    protected fun getDismissCallback(): DismissCallback? = callback

    fun setDismissCallback(callback: DismissCallback) {
        this.callback = callback
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener {
            // This runs in the show listener because the sheet view is looked up only once the
            // dialog is shown. Setting STATE_EXPANDED opens the sheet at full height.
            val sheet = dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
            BottomSheetBehavior.from(sheet).setState(BottomSheetBehavior.STATE_EXPANDED)
        }
        return dialog
    }

    public override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This runs after super.onDismiss; when no callback is set, nothing further happens.
        callback?.onDismissed()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupContent()
    }

    abstract fun setupContent()

    public interface DismissCallback {
        public fun onDismissed() {}

        // Calling dismiss leads back to the fragment's onDismiss, which then calls onDismissed on
        // whichever callback is registered.
        public fun dismissFragment(fragment: BaseBottomSheetFragment) {
            fragment.dismiss()
        }
    }
}
