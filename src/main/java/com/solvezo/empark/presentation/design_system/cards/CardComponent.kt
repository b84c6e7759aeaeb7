/*
 * A card container view with two styles, chosen from the constructor or overridden by XML. Each
 * style applies its own background, pressed ripple and a shared large corner radius through the
 * box setup, and only the overlay style adds elevation. Content is swapped in afterwards by
 * passing a view model to setupContent.
 */
package com.solvezo.empark.presentation.design_system.cards

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import com.solvezo.empark.R
import com.solvezo.empark.common.components.BoxComponent
import unnamed.CardContent
import unnamed.CardContentView
import unnamed.CardContentViewModel
import unnamed.ColorSpec

@SuppressLint("ViewConstructor")
class CardComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    config: CardStyle = CardStyle.STANDARD
) : BoxComponent(context, attrs) {

    private var style: CardStyle = config

    init {
        // When attributes are present, the XML value replaces the constructor style even if
        // cardStyle is unset, because the default index 0 maps to STANDARD.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.CardComponent)
            val styleIndex: Int = typedArray.getInt(R.styleable.CardComponent_cardStyle, 0)
            // Only 1 selects OVERLAY. Index 0 or any other value falls back to STANDARD.
            val styleFromAttr: CardStyle = if (styleIndex == 1) CardStyle.OVERLAY else CardStyle.STANDARD
            style = styleFromAttr
            typedArray.recycle()
        }
        // Styling is applied once here, and nothing else in this class reapplies it afterwards.
        setup(style)
    }

    private fun setup(config: CardStyle) {
        when (config) {
            CardStyle.STANDARD ->
                setupBox(
                    config = BoxComponent.BoxSetupConfig(
                        backgroundColor = ColorSpec.Attr(R.attr.cardStandardBackgroundColor),
                        rippleColor = ColorSpec.Attr(R.attr.cardStandardBackgroundPressedColor),
                        cornerRadius = R.dimen.radius_L
                    )
                )

            CardStyle.OVERLAY -> {
                setupBox(
                    config = BoxComponent.BoxSetupConfig(
                        backgroundColor = ColorSpec.Attr(R.attr.cardOverlayBackgroundColor),
                        rippleColor = ColorSpec.Attr(R.attr.cardOverlayBackgroundPressedColor),
                        cornerRadius = R.dimen.radius_L
                    )
                )
                // Only the overlay style sets elevation. The standard style leaves the view's
                // existing elevation as it is.
                elevation = resources.getDimension(R.dimen.elevation_S)
            }
        }
    }

    fun setupContent(
        viewModel: CardContentViewModel
    ) {
        // Children are cleared first, so a view model that is not CardContent leaves the card
        // empty instead of keeping old content.
        removeAllViews()
        when (viewModel) {
            is CardContent -> {
                val cardView = CardContentView(context, viewModel)
                this.addView(cardView)
            }
        }
    }

    enum class CardStyle {
        STANDARD, OVERLAY
    }
}
