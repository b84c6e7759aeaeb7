/*
 * Wraps a RadioGroup with a title. setup adds the given RadioOption views and checks any whose
 * state is true, while the index helpers map between a child's position and the checked option.
 */
package com.solvezo.empark.common.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import unnamed.RadioGroupBinding

class RadioGroupComponent : ConstraintLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = RadioGroupBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this@RadioGroupComponent)
    }

    private lateinit var binding: RadioGroupBinding

    class RadioGroupConfig(val title: String?, val options: List<RadioOption>?)

    fun setup(config: RadioGroupConfig) {
        binding.radioGroupTitle.text = config.title
        /**
         * Options are appended to the existing children, so calling setup twice adds them again.
         * If several options have state true, each check replaces the previous one and the last
         * wins.
         */
        config.options?.map { radioOption ->
            binding.radioGroup.addView(radioOption)
            if (radioOption.state) {
                binding.radioGroup.check(radioOption.id)
            }
        }
    }

    fun getCheckedIndex(): Int? {
        binding.radioGroup.let {
            // A checkedRadioButtonId of -1 means nothing is checked, which returns null. The
            // result is a child position: with no other children, checking the third option added
            // gives 2.
            if (it.checkedRadioButtonId > -1) {
                return it.indexOfChild(it.findViewById(it.checkedRadioButtonId))
            }
        }
        return null
    }

    fun checkOption(index: Int) {
        (binding.radioGroup.getChildAt(index) as? RadioOption)?.isChecked = true
    }
}
