/*
 * Shows a full-screen loading overlay with a transparent window background, a rotating icon and a
 * label that falls back to the common loading string when no text is given. The dialog can be
 * cancelled only when a cancel listener is passed in.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.solvezo.empark.R

class LoadingDialog(
        context: Context,
        loadingText: String? = null,
        onCancelListener: DialogInterface.OnCancelListener? = null
) : Dialog(context) {

    private val loadingIcon: ImageView
    /**
     * Restarts the rotation only when the icon has no animation attached, so repeated show calls
     * leave a running one untouched.
     */
    override fun show() {
        if (loadingIcon.animation == null) {
            loadingIcon.startAnimation(RotateAnimationFactory.createRotateAnimation())
        }
        super.show()
    }

    init {
        // The window is configured before setContentView so the overlay fills the screen with no
        // default dialog background.
        window?.run {
            setBackgroundDrawableResource(android.R.color.transparent)
            setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        setContentView(R.layout.global_loading_overlay)
        loadingIcon = findViewById(R.id.global_loading_overlay_icon_ImageView)
        loadingIcon.startAnimation(RotateAnimationFactory.createRotateAnimation())
        val loadingLabel = findViewById<TextView>(R.id.global_loading_overlay_lbl_TextView)
        loadingLabel.text = loadingText ?: context.getString(R.string.common_loading_label)
        if (onCancelListener == null) {
            setCancelable(false)
        } else {
            setCancelable(true)
            setOnCancelListener(onCancelListener)
        }
    }
}
