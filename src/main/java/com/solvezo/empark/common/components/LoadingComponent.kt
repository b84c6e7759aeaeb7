/*
 * Shows a loading view that spins, sized small or medium. The size is read from the XML size
 * attribute on construction, or set later through setup, which writes one pixel dimension into the
 * inner view's width and height. startLoading and stopLoading attach and clear a rotate animation
 * on that view.
 */
package com.solvezo.empark.common.components

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.solvezo.empark.R
import unnamed.RotateAnimationFactory
import unnamed.LoadingComponentBinding
import unnamed.getIntegerOrThrow
import unnamed.HasIntValue

class LoadingComponent(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * Values match the integers the size attribute may hold: 1 is SMALL, 2 is MEDIUM.
     */
    enum class ComponentSize(override val value: Int) : HasIntValue {
        SMALL(1),
        MEDIUM(2);
    }

    private val binding = LoadingComponentBinding.inflate(
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this
    )

    init {
        // When built from code with no attributes, the inner view keeps its inflated size until
        // setup is called.
        attrs?.let {
            val typedArray: TypedArray = context.theme.obtainStyledAttributes(
                it,
                R.styleable.LoadingComponent,
                0, 0
            )
            // An unset attribute falls back to the medium size
            val size = try {
                typedArray.getIntegerOrThrow(sizeAttributeIndex)
            } catch (e: IllegalArgumentException) {
                null
            }?.let { value -> ComponentSize.values().firstOrNull { entry -> entry.value == value } }
            setup(size ?: ComponentSize.MEDIUM)
            typedArray.recycle()
        }
    }

    fun startLoading() {
        // A second call while spinning leaves the running animation alone instead of restarting
        // it.
        if (binding.loadingView.animation == null) {
            binding.loadingView.startAnimation(RotateAnimationFactory.createRotateAnimation())
        }
    }

    fun stopLoading() {
        binding.loadingView.clearAnimation()
    }

    fun setup(size: ComponentSize) {
        val dimen = when (size) {
            ComponentSize.SMALL -> resources?.getDimensionPixelSize(R.dimen.loading_component_small_size)
            ComponentSize.MEDIUM -> resources?.getDimensionPixelSize(R.dimen.loading_component_medium_size)
        } ?: 0

        val layoutParams = binding.loadingView.layoutParams
        layoutParams.apply {
            width = dimen
            height = dimen
        }
        binding.loadingView.layoutParams = layoutParams

        if (!binding.loadingView.isInLayout) {
            binding.loadingView.requestLayout()
        }
    }

    companion object {
        private const val sizeAttributeIndex = 0
    }
}
