/*
 * Shows a banner with an optional icon, a title and a message. The binding inflates its layout
 * into this FrameLayout when the view is built. After that, setup fills the texts and styles the
 * icon from one SetupConfig.
 */
package com.solvezo.empark.presentation.multipass.setup.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.solvezo.empark.R
import java.io.Serializable
import unnamed.MultipassAdditionalInfoBannerBinding
import unnamed.applyOrHide
import unnamed.setImageResourceAndTint

class MultipassAdditionalInfoBannerComponent(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    /**
     * With attachToRoot set to true, the inflated layout becomes a child of this view, so no
     * separate addView call is needed.
     */
    private var binding: MultipassAdditionalInfoBannerBinding = MultipassAdditionalInfoBannerBinding.inflate(
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater),
        this,
        true
    )

    private fun setupContent(setupConfig: SetupConfig) {
        with(binding) {
            title.text = setupConfig.title
            message.text = setupConfig.message
        }
    }

    private fun setupStyle(setupConfig: SetupConfig) {
        // Hides the icon when no icon resource is configured
        binding.icon.applyOrHide(setupConfig.icon) { iconRes ->
            setImageResourceAndTint(iconRes, R.attr.bannerLowInfoIconColor)
        }
    }

    /**
     * Text is applied before the icon. Calling setup again overwrites both, so one banner can be
     * reused with a new config.
     */
    fun setup(setupConfig: SetupConfig) {
        setupContent(setupConfig)
        setupStyle(setupConfig)
    }

    /**
     * A null icon hides the icon view. Serializable lets the config be put into a Bundle or an
     * Intent.
     */
    data class SetupConfig(
        val icon: Int?,
        val title: String,
        val message: String,
    ) : Serializable
}
