/*
 * Box-styled pill label that shows whether a promotion is active or inactive. The constructor
 * injects LocalizedResources through the application component before inflating the layout. setup
 * then picks the background colour attribute and the localized text for the given PromotionState,
 * and both states use the full corner radius.
 */
package com.solvezo.empark.common.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import javax.inject.Inject
import unnamed.PromoLabelBinding
import unnamed.LocalizedResources
import unnamed.ColorSpec

class PromoLabelComponent : BoxComponent {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Injection happens in the constructor because both show methods read stringsManager, a
        // lateinit that must be set before setup runs.
        TelparkApplication.appComponent().inject(this@PromoLabelComponent)
        binding = PromoLabelBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this@PromoLabelComponent)
    }

    @Inject
    lateinit var stringsManager: LocalizedResources

    private lateinit var binding: PromoLabelBinding

    data class Config(val promotionState: PromotionState) {
    }

    fun setup(config: Config) {
        when(config.promotionState) {
            PromotionState.ACTIVE -> showActivePromotion()
            PromotionState.INACTIVE -> showInactivePromotion()
        }
    }

    private fun showActivePromotion() {
        // The colour comes from a theme attribute through ColorSpec.Attr, so it follows the
        // current theme.
        setupBox(
            BoxSetupConfig(
                ColorSpec.Attr(R.attr.promotionActiveBackgroundColor),
                cornerRadius = R.dimen.radius_full
            )
        )
        binding.promoLabelLabel.text = stringsManager.getString(R.string.home_active_promotion_label)
    }

    private fun showInactivePromotion() {
        setupBox(
            BoxSetupConfig(
                ColorSpec.Attr(R.attr.promotionInactiveBackgroundColor),
                cornerRadius = R.dimen.radius_full
            )
        )
        binding.promoLabelLabel.text = stringsManager.getString(R.string.home_inactive_promotion_label)
    }

    /**
     * Each state maps in setup to its own background attribute and label string.
     */
    enum class PromotionState {
        ACTIVE, INACTIVE
    }
}
