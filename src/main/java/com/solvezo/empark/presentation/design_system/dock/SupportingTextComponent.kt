/*
 * Shows a label and, for Countdown configs, a countdown view; setup can be called repeatedly, and
 * each call switches the countdown on or off to match the variant.
 */
package com.solvezo.empark.presentation.design_system.dock

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.solvezo.empark.common.components.TimerLabelComponent
import java.io.Serializable
import java.time.LocalDateTime
import unnamed.SupportingTextBinding

class SupportingTextComponent(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private val binding = SupportingTextBinding.inflate(
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
        this,
        true,
    )

    fun setup(setupConfig: SupportingTextConfig) {
        // The label is set for both variants.
        binding.labelView.text = setupConfig.label

        when (setupConfig) {
            is SupportingTextConfig.Countdown -> {
                binding.countdownView.visibility = View.VISIBLE
                // Hands the end time and optional completion callback to the timer component.
                binding.countdownView.setup(
                    TimerLabelComponent.TimerConfig.Countdown(
                        setupConfig.endDateUTC,
                        setupConfig.onCountdownComplete,
                    ),
                )
            }

            is SupportingTextConfig.Info -> {
                binding.countdownView.visibility = View.GONE
                // Hidden for Info, and reset is called every time, even if no countdown was set
                // before.
                binding.countdownView.reset()
            }
        }
    }

    /**
     * Serializable lets a config be stored as a Serializable value, e.g. in a Bundle.
     */
    sealed interface SupportingTextConfig : Serializable {
        val label: String

        data class Info(override val label: String) : SupportingTextConfig
        data class Countdown(
            override val label: String,
            val endDateUTC: LocalDateTime,
            val onCountdownComplete: (() -> Unit)? = null,
        ) : SupportingTextConfig
    }
}
