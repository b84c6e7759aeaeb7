/*
 * Custom FrameLayout that shows a title and a description, each shown or hidden by setStringOrHide
 * depending on its value. The constructor inflates the binding and, when XML attributes are given,
 * reads both strings and passes them through setup, which callers can also call directly later to
 * replace the texts.
 */
package com.solvezo.empark.common.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import java.io.Serializable
import unnamed.EnumerationItemBinding
import com.solvezo.empark.R
import unnamed.setStringOrHide

class EnumerationItemComponent : FrameLayout {

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        binding = EnumerationItemBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this)
        // Without XML attributes nothing is read, and both views keep their inflated state until
        // setup is called.
        attrs?.let {
            context.theme.obtainStyledAttributes(it, R.styleable.EnumerationItemComponent, 0, 0).apply {
                setup(SetupConfig(title = getString(titleIndex), description = getString(descriptionIndex)))
                // The TypedArray is returned only after both getString calls, since it must not be
                // read once recycled.
                recycle()
            }
        }
    }

    private lateinit var binding: EnumerationItemBinding

    data class SetupConfig(val title: String?, val description: String?) : Serializable

    fun setup(setupConfig: SetupConfig) {
        binding.title.setStringOrHide(setupConfig.title)
        binding.description.setStringOrHide(setupConfig.description)
    }

    companion object {
        /**
         * Positions used to read the obtained TypedArray in the constructor; they must match the
         * attribute order of R.styleable.EnumerationItemComponent.
         */
        private const val descriptionIndex = 0
        private const val titleIndex = 1
    }
}
