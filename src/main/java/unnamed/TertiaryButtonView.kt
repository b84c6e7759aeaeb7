/*
 * Frame layout that inflates a tertiary button layout into itself and exposes its inner button.
 * setButton passes text and an optional icon to that button's setup.
 */
package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.solvezo.empark.presentation.design_system.buttons.TertiaryButtonComponent

class TertiaryButtonView: FrameLayout {

    private val binding: TertiaryButtonViewBinding

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        // attachToRoot true adds the inflated layout as this view's child during construction.
        binding = TertiaryButtonViewBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
            this, true)
    }

    fun setButton(buttonText: String, icon: Int?) {
        binding.button.setup(TertiaryButtonComponent.SetupConfiguration(
            text = buttonText,
            icon = icon
        ))
    }

    fun getClickableView(): View {
        return binding.button
    }

}
