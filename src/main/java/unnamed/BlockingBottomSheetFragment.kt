/*
 * A bottom sheet dialog fragment that is driven entirely by its arguments bundle. The factory
 * writes the header, content, action list, background attribute and cancel flag into the bundle.
 * onCreateView reads them back with version-specific getSerializable calls, creates a vertical
 * LinearLayout as mainView and hands the configs to build. onCreateDialog applies the cancel flag
 * to outside touches, isCancelable and, once shown, dragging. A recreated instance dismisses
 * itself in onCreate, show and dismiss do nothing once the manager's state is saved, and
 * onDestroyView drops the views, subscriptions and dismiss callback.
 */
package unnamed

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.fragment.app.FragmentManager

import com.solvezo.empark.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.squareup.picasso.Target
import io.reactivex.disposables.CompositeDisposable

class BlockingBottomSheetFragment :
    BottomSheetDialogFragment(), BottomSheet {

    /**
     * Read again on every access. It is true only when no arguments bundle is set, because a
     * bundle lacking the key makes getBoolean return false; newInstance always writes the key.
     */
    private val shouldCancel get() = arguments?.getBoolean("CANCEL_CONFIG") ?: true

    /**
     * Set through setOnDismiss, run after every onDismiss, and cleared in onDestroyView.
     */
    private var dismissAction: (() -> Unit)? = null

    /**
     * Assigned in onCreateView and nulled in onDestroyView; mainView throws outside that window.
     */
    private var mainLayout: ViewGroup? = null

    private fun configureBottomSheet(
        bottomSheetDialog: BottomSheetDialog,
        fragment: BlockingBottomSheetFragment,
        dialogInterface: DialogInterface
    ) {
        // Runs from the show listener, by which point the dialog's design_bottom_sheet view
        // exists.
        val bottomSheet = bottomSheetDialog
            .findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
        // Expanded with skipCollapsed, so a swipe down hides the sheet instead of stopping at peek
        // height; dragging is allowed only for a cancelable sheet.
        val behavior = BottomSheetBehavior.from(bottomSheet).apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            isDraggable = fragment.shouldCancel
            skipCollapsed = true
        }
    }

    /**
     * DialogFragment.dismiss commits a transaction, which throws once state is saved, so such
     * calls are dropped silently.
     */
    override fun dismiss() {
        if (!isStateSaved) {
            super.dismiss()
        }
    }

    /**
     * Unlike dismiss, this returns only after the removal has run, so a sheet with the same tag
     * can be shown straight after it.
     */
    fun dismissNow() {
        // A sheet already dismissed (its own button closed it) has left its fragment manager: nothing to remove.
        if (!isStateSaved && isAdded) {
            super.dismiss()
            // The fragment library here has no DialogFragment.dismissNow: the removal is run at once.
            parentFragmentManager.executePendingTransactions()
        }
    }

    /**
     * Applied to the dialog that super.onCreateDialog builds.
     */
    override fun getTheme(): Int = R.style.Telpark_Theme_BlockingBottomSheet

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // a recreated sheet is dismissed instead of being shown again
        if (savedInstanceState != null) {
            dismiss()
        }
    }

    /**
     * Cancel events reach the superclass only for cancelable sheets.
     */
    override fun onCancel(dialog: DialogInterface) {
        if (shouldCancel) {
            super.onCancel(dialog)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Outside touches, back press and the show-time drag setting all follow the same flag.
        dialog.setCanceledOnTouchOutside(shouldCancel)
        this.isCancelable = shouldCancel
        dialog.setOnShowListener {
            configureBottomSheet(dialog, this, it)
        }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A fresh container for each view; it is disposed and nulled in onDestroyView.
        compositeDisposable = CompositeDisposable()

        // Each config uses the typed getSerializable from API 33 and a safe cast below it; a
        // missing key yields null on both paths.
        val headerConfig: HeaderConfig? = arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable("HEADER_CONFIG", HeaderConfig::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable("HEADER_CONFIG") as? HeaderConfig
            }
        }

        val contentConfig: ContentConfig? = arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable("CONTENT_CONFIG", ContentConfig::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable("CONTENT_CONFIG") as? ContentConfig
            }
        }

        // The list is read as the ArrayList newInstance stored and cast unchecked; element types
        // are not verified.
        @Suppress("UNCHECKED_CAST")
        val buttonsConfig: List<BottomSheetAction>? = arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable(
                    "BUTTONS_CONFIG",
                    ArrayList::class.java
                ) as? List<BottomSheetAction>
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable("BUTTONS_CONFIG") as? List<BottomSheetAction>
            }
        }

        // newInstance stores a boxed Int, so the lookup needs java.lang.Integer via
        // javaObjectType; Int::class.java is the primitive class and would not match.
        val bgColorConfig: Int? = arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable(
                    "BACKGROUND_COLOR_CONFIG",
                    Int::class.javaObjectType
                )
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable("BACKGROUND_COLOR_CONFIG") as? Int
            }
        }

        // The layout background comes from infoPanelBackgroundColor, independent of bgColorConfig,
        // which goes only to build.
        mainLayout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(context.getColorFromAttr(R.attr.infoPanelBackgroundColor))
        }

        // This must run after mainLayout is assigned, since mainView asserts it is non-null.
        build<BlockingBottomSheetFragment>(headerConfig, contentConfig, buttonsConfig, bgColorConfig)

        return mainView
    }

    override var compositeDisposable: CompositeDisposable? = null

    /**
     * Throws NullPointerException before onCreateView or after onDestroyView.
     */
    override val mainView: ViewGroup
        get() = mainLayout!!

    override var picassoTarget: Target? = null

    /**
     * References are released before super so nothing outlives the view.
     */
    override fun onDestroyView() {
        compositeDisposable?.apply { RxUtils.disposeSafely(this) }
        compositeDisposable = null
        picassoTarget = null
        mainLayout = null
        dismissAction = null
        super.onDestroyView()
    }

    /**
     * The callback runs after the superclass has started removing the fragment.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissAction?.invoke()
    }

    override fun show(
        manager: FragmentManager,
        tag: String?
    ) {
        // Skipping here avoids the exception that show's commit would raise after state save.
        if (manager.isStateSaved) return

        // skip when a visible fragment with this tag is already shown
        val existing = manager.findFragmentByTag(tag)
        // An existing fragment that is not yet visible does not block a new show.
        if (existing == null || !existing.isVisible) {
            super.show(manager, tag)
        }
    }

    /**
     * T is chosen by the caller and the cast is unchecked, so an unrelated T only fails where the
     * result is used as that type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : BottomSheet> setOnDismiss(dismissAction: () -> Unit): T =
        apply { this.dismissAction = dismissAction } as T

    companion object Factory {

        /**
         * Null header, content or actions are left out of the bundle and read back as null; the
         * background attribute and cancel flag are always written.
         */
        fun newInstance(
            header: HeaderConfig? = null,
            content: ContentConfig? = null,
            actions: List<BottomSheetAction>? = null,
            isCancelable: Boolean = true,
            backgroundAttrRes: Int = R.attr.bottomSheetBackgroundColor
        ): BlockingBottomSheetFragment {
            val bottomSheet = BlockingBottomSheetFragment()

            val bundle = Bundle()
            if (header != null) {
                bundle.putSerializable("HEADER_CONFIG", header)
            }
            if (content != null) {
                bundle.putSerializable("CONTENT_CONFIG", content)
            }
            if (actions != null) {
                // The list is copied into an ArrayList so it is Serializable and matches the
                // ArrayList class read in onCreateView.
                bundle.putSerializable("BUTTONS_CONFIG", ArrayList(actions))
            }
            bundle.putSerializable("BACKGROUND_COLOR_CONFIG", backgroundAttrRes)
            bundle.putBoolean("CANCEL_CONFIG", isCancelable)
            bottomSheet.arguments = bundle

            return bottomSheet
        }
    }
}
