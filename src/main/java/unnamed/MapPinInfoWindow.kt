/*
 * Shows a map pin's info popup with two text labels and an arrow image, and fades it in and out.
 * It starts gone and disabled, so setStatus(true) must be called before showWithAnimation,
 * hideWithAnimation or setDialogClickListener have any effect. The state field tracks whether the
 * popup is logically shown, while fadingOut lets a show interrupt a pending fade-out. The stored
 * click listener is attached to the dialog wrapper only when a fade-in ends, and is removed when
 * the view is hidden.
 */
package unnamed

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.solvezo.empark.R

internal class MapPinInfoWindow(context: Context, attrs: AttributeSet?) :
        ConstraintLayout(context, attrs) {

    /** Whether the dialog is shown; it changes when a fade ends. */
    private enum class Visibility { VISIBLE, HIDDEN }

    private val tag = MapPinInfoWindow::class.java.simpleName
    private var state = Visibility.HIDDEN
    /**
     * True while a fade-out is running; showWithAnimation clears it so the old fade-out's end
     * callback does not hide the view.
     */
    private var fadingOut = false
    private var topLabelView: TextView? = null
    private var bottomLabelView: TextView? = null
    private var arrowImageView: ImageView? = null
    private var dialogWrapper: View? = null
    /**
     * Held here and applied to dialogWrapper only at the end of a fade-in.
     */
    private var dialogClickListener: View.OnClickListener? = null

    init {
        val layoutInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        layoutInflater.inflate(R.layout.map_pin_info_window_layout, this, true)

        topLabelView = findViewById(R.id.pin_info_window_layout_top_label)
        bottomLabelView = findViewById(R.id.pin_info_window_layout_bottom_label)
        arrowImageView = findViewById(R.id.pin_info_window_layout_arrow_image)
        dialogWrapper = findViewById(R.id.pin_info_window_layout_dialog_wrapper)

        // Starts gone and disabled, matching the initial HIDDEN state.
        visibility = View.GONE
        isEnabled = false
    }

    private fun hideDialog() {
        state = Visibility.HIDDEN
        visibility = View.GONE

        dialogWrapper?.setOnClickListener(null)
        dialogWrapper?.isClickable = false
    }

    private fun restoreDialogClickListener() {
        dialogWrapper?.setOnClickListener(dialogClickListener)
    }

    fun hideWithAnimation() {
        // State stays VISIBLE during the fade-out, so calling this again restarts the fade.
        if (state == Visibility.HIDDEN || !isEnabled) return

        fadingOut = true
        val animation = AnimationUtils.loadAnimation(context, R.anim.fade_out)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) = Unit
            override fun onAnimationStart(animation: Animation?) = Unit
            override fun onAnimationEnd(animation: Animation?) {
                // Skips hiding when showWithAnimation has run since this fade-out began.
                if (!fadingOut) return
                fadingOut = false
                hideDialog()
            }
        })

        startAnimation(animation)
    }

    fun clearDialogClickListener() {
        dialogClickListener = null
    }

    fun showWithAnimation() {
        // Passes when hidden or while fading out, so a show can interrupt a fade-out; for example,
        // VISIBLE with fadingOut true proceeds.
        if ((state == Visibility.VISIBLE && !fadingOut) || !isEnabled) return
        fadingOut = false

        visibility = View.VISIBLE
        state = Visibility.VISIBLE

        val fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in)
        fadeInAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) = Unit
            override fun onAnimationStart(animation: Animation?) = Unit
            override fun onAnimationEnd(animation: Animation?) {
                // The dialog becomes clickable with the stored listener only after the fade-in has
                // finished.
                restoreDialogClickListener()
            }
        })

        startAnimation(fadeInAnimation)
    }

    fun setBottomLabel(bottomLabel: String) {
        bottomLabelView?.text = bottomLabel
    }

    fun setTopLabel(topLabel: String) {
        topLabelView?.text = topLabel
    }

    fun setArrowImageState(state: Boolean) {
        arrowImageView?.let {
            it.isEnabled = state
            // A disabled arrow is drawn at half opacity.
            it.alpha = if (state) 1f else 0.5f
        }
    }

    fun setBottomLabelStyle(styleResId: Int) {
        bottomLabelView?.setTextAppearance(styleResId)
    }

    fun setDialogClickListener(listener: View.OnClickListener?) {
        // A listener passed while disabled is dropped, not kept for later.
        if (!isEnabled) {
            Log.d(tag, "Listener not set. Please enable this component first.")
            return
        }

        dialogClickListener = listener
    }

    fun setStatus(enabled: Boolean) {
        isEnabled = enabled
    }

    fun setTopLabelStyle(styleResId: Int) {
        topLabelView?.setTextAppearance(styleResId)
    }
}
