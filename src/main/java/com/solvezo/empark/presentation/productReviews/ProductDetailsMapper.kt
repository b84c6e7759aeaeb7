package com.solvezo.empark.presentation.productReviews

import com.solvezo.empark.R
import unnamed.CardStandardContentViewModel
import unnamed.LocationInfo

class ProductDetailsMapper {
    companion object {
        fun mapDetails(productDetails: LocationInfo) : CardStandardContentViewModel? {
            // A null dateDescription becomes an empty string, so the time row is always present
            // for events.
            return when (productDetails) {
                is LocationInfo.EventInfo -> CardStandardContentViewModel(
                    title = CardStandardContentViewModel.TitleText(
                        text = productDetails.description,
                        colorAttr = R.attr.cardStandardContentTitleStandardTextColor
                    ),
                    subtitle = null,
                    firstParagraph = CardStandardContentViewModel.IconParagraph(
                        icon = R.drawable.ic_charging_location_xs,
                        text = productDetails.location
                    ),
                    secondParagraph = CardStandardContentViewModel.IconParagraph(
                        icon = R.drawable.ic_time_xs,
                        text = productDetails.dateDescription ?: ""
                    ),
                    isHighlighted = false,
                )
                is LocationInfo.UnknownInfo -> {
                    // Returning null makes the caller skip the header card entirely.
                    null
                }
            }
        }
    }
}
