/*
 * Defines the rows of the charging station detail list: a station header, connector group headers,
 * connector cards, the button that shows or hides unavailable connectors, and a card footer.
 */
package com.solvezo.empark.presentation.electric_vehicle.station_detail

import com.solvezo.empark.presentation.electric_vehicle.station_detail.components.ChargingStationDetailHeaderComponent.SetupConfig
import unnamed.CardItemConfig
import unnamed.ConnectorCardView
import unnamed.FooterItem
import unnamed.GroupHeader
import unnamed.GroupedDetailItem

// Items shown in the charging station detail list
sealed class DetailItem: GroupedDetailItem {
    data class Header(val config: SetupConfig): DetailItem()

    /**
     * Being a FooterItem lets this single shared footer object act as the end marker of a card
     * group.
     */
    data object CardFooter: DetailItem(), FooterItem

    /**
     * The charging point and connector ids are passed to fetchConnector when charging is started
     * from this card.
     */
    data class CardItem(
        val config: CardItemConfig.ConnectorItem,
        val chargingPointId: String,
        val connectorId: String
    ): DetailItem()

    data class CardExtensionButton(
        val buttonText: String,
        val icon: Int?
    ): DetailItem()

    /**
     * CardHeader is the only DetailItem that is also a GroupHeader, so the state manager can find
     * a group's header by type.
     */
    data class CardHeader(val config: ConnectorCardView.SetupConfig): DetailItem(), GroupHeader
}
