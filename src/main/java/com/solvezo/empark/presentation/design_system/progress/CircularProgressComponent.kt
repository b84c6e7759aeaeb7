/*
 * Wraps a spinning progress indicator with an optional title and subtitle. The texts are read from
 * XML only when attributes are present, and setup can set them again, passing each possibly null
 * string to setStringOrHide. startLoading and stopLoading only forward to the inner indicator.
 */
package com.solvezo.empark.presentation.design_system.progress

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import java.io.Serializable
import unnamed.CircularProgressComponentBinding
import com.solvezo.empark.R
import unnamed.setStringOrHide

class CircularProgressComponent(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    data class SetupConfig(
        val title: String?,
        val subtitle: String?,
    ) : Serializable

    private val binding: CircularProgressComponentBinding = CircularProgressComponentBinding.inflate(
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
        this,
        true,
    )

    init {
        // When the view is built without attributes, nothing is read or set up until a caller
        // invokes setup.
        if (attrs != null) {
            context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.CircularProgressComponent,
                0,
                0,
            ).apply {
                // The finally block recycles the typed array even if reading or setup throws.
                try {
                    setup(readSetupConfig(this))
                } finally {
                    recycle()
                }
            }
        }
    }

    private fun readSetupConfig(typedArray: TypedArray): SetupConfig {
        return SetupConfig(
            title = typedArray.getString(TITLE_INDEX),
            subtitle = typedArray.getString(SUBTITLE_INDEX),
        )
    }

    fun startLoading() = binding.progressIndicator.startAnimating()

    /** Centres the loader in a vertical LinearLayout with its own size. */
    fun applyDefaultLayout() {
        // This replaces any existing layout params, so margins set elsewhere are lost.
        layoutParams = android.widget.LinearLayout.LayoutParams(
            android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
            android.view.ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply { gravity = android.view.Gravity.CENTER_HORIZONTAL }
    }

    fun stopLoading() = binding.progressIndicator.stopAnimating()

    fun setup(setupConfig: SetupConfig) = with(binding) {
        title.setStringOrHide(setupConfig.title)
        subtitle.setStringOrHide(setupConfig.subtitle)
    }

    companion object {
        /**
         * These indices follow the order of R.styleable.CircularProgressComponent, where
         * subtitle comes first.
         */
        private const val SUBTITLE_INDEX: Int = 0
        private const val TITLE_INDEX: Int = 1
    }
}
