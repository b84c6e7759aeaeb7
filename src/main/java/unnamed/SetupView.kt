/*
 * Fills an expandable row with a title, a subtitle and an up or down arrow, all taken from a
 * SetupConfig passed to setup.
 */
package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.solvezo.empark.R

class SetupView(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /**
     * Passing true for attachToRoot inflates the layout straight into this FrameLayout, so its
     * views become children of this view.
     */
    private var binding: SetupBinding =
        SetupBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, true)

    private fun setContent(setupConfig: SetupConfig) {
        binding.title.setText(setupConfig.title)
        binding.subtitle.setText(setupConfig.subtitle)
        // Shows the up arrow when the row is open and the down arrow when it is closed.
        if (setupConfig.isOpen) {
            binding.arrow.setImageResource(R.drawable.ic_arrow_up_xs)
        } else {
            binding.arrow.setImageResource(R.drawable.ic_arrow_down_xs)
        }
    }

    fun setup(setupConfig: SetupConfig) {
        setContent(setupConfig)
    }

    data class SetupConfig(
        val title: String,
        val subtitle: String,
        val isOpen: Boolean
    )
}
