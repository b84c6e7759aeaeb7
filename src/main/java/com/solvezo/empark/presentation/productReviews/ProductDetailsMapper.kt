/*
 * Turns a location info value into the header card content for the product review screen. Event
 * info becomes a card with the description as title, the location and date as paragraphs, and no
 * arrow or trailing element; unknown info gives null.
 */
package com.solvezo.empark.presentation.productReviews

import com.solvezo.empark.R
import unnamed.CardContent
import unnamed.LocationInfo

class ProductDetailsMapper {
    companion object {
        fun mapDetails(productDetails: LocationInfo) : CardContent? {
            return when (productDetails) {
                is LocationInfo.EventInfo -> CardContent(
                    title = CardContent.Title(
                        text = productDetails.description,
                        colorAttrId = R.attr.cardStandardContentTitleStandardTextColor
                    ),
                    trailingElement = null,
                    firstParagraph = CardContent.Paragraph(
                        icon = R.drawable.ic_charging_location_xs,
                        text = productDetails.location
                    ),
                    secondParagraph = CardContent.Paragraph(
                        icon = R.drawable.ic_time_xs,
                        text = productDetails.dateDescription ?: ""
                    ),
                    showArrow = false,
                )
                is LocationInfo.UnknownInfo -> {
                    // Null tells the caller there is no header to show, so it leaves the card
                    // untouched.
                    null
                }
            }
        }
    }
}
