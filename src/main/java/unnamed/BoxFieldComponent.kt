/*
 * Shows a rounded chip-style box with a label and an optional icon, inflating its layout into
 * itself and applying chip background and border colours at construction. Subclasses drive it
 * through the protected label, icon and onClick members, which act directly on the inflated views.
 * Clicks reach onClick only while the view is attached.
 */
package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.solvezo.empark.R
import com.solvezo.empark.common.components.BoxComponent
import io.reactivex.disposables.Disposable

abstract class BoxFieldComponent
constructor(context: Context, attrs: AttributeSet?) : BoxComponent(context, attrs) {

    protected var binding: BoxFieldComponentBinding
    private var pendingTimer: Disposable? = null
    protected var onClick: (() -> Unit)? = null
    // The getter reads text back from the label view, so it returns whatever was last shown there.
    protected var label: String
        get() = binding.boxFieldLabel.text.toString()
        set(value) {
            binding.boxFieldLabel.setText(value)
        }
    protected var icon: Int?
        get() = null
        set(v) {
            // Null hides the icon with GONE so it takes no space, and any other value shows it
            // with that image resource.
            if (v != null) {
                binding.boxFieldIcon.setVisibility(VISIBLE)
                binding.boxFieldIcon.setImageResource(v)
            } else {
                binding.boxFieldIcon.setVisibility(GONE)
            }
        }

    companion object {

    }

    init {
        binding = BoxFieldComponentBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this)
        setupBox(BoxComponent.BoxSetupConfig(
            backgroundColor = ColorSpec.Res(R.color.chip_background_color_state_list),
            borderColor = ColorSpec.Res(R.color.chip_border_color_state_list),
            borderWidth = R.dimen.standard_border_width,
            cornerRadius = R.dimen.radius_full
        ))
    }

    // Each attach listens for clicks on this view, throttled to one per 200 ms, and runs onClick.
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        pendingTimer = RxUtils.setThrottledClickListener(this, 200L) {
            // onClick is read on each click, so replacing it while attached still takes effect.
            onClick?.invoke()
        }
    }

    // Disposing here stops the click listening once the view is detached. Clearing the
    // field lets the next attach listen again.
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        RxUtils.disposeSafely(pendingTimer)
        pendingTimer = null
    }
}
