package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.solvezo.empark.R
import com.solvezo.empark.common.components.BoxComponent

abstract class BoxFieldComponent
constructor(context: Context, attrs: AttributeSet?) : BoxComponent(context, attrs) {

    protected var binding: OE
    private var pendingTimer: dH? = null
    protected var onClick: (() -> Unit)? = null
    protected var label: String
        get() = binding.c.text.toString()
        set(value) {
            binding.c.setText(value)
        }
    // The getter always returns null. Only the setter acts, hiding the image with GONE when given
    // null.
    protected var icon: Int?
        get() = null
        set(v) {
            if (v != null) {
                binding.b.setVisibility(VISIBLE)
                binding.b.setImageResource(v)
            } else {
                binding.b.setVisibility(GONE)
            }
        }

    companion object {

    }

    init {
        binding = OE.b(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this)
        setupBox(BoxComponent.BoxSetupConfig(
            backgroundColor = ColorResolver3.ColorRes(R.color.chip_background_color_state_list),
            borderColor = ColorResolver3.ColorRes(R.color.chip_border_color_state_list),
            borderWidth = R.dimen.standard_border_width,
            cornerRadius = R.dimen.radius_full
        ))
    }

    // Each attach schedules onClick to run after 200 ms with a fresh timer.
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        pendingTimer = dH()
        RxUtils.scheduleDelayed(pendingTimer, this, 200L) {
            onClick?.invoke()
            return@scheduleDelayed
        }
    }

    // Disposing here stops the delayed onClick from firing once the view is detached. Clearing the
    // field lets the next attach start a new timer.
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        RxUtils.disposeSafely(pendingTimer)
        pendingTimer = null
    }
}
