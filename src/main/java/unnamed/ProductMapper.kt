package unnamed

object ProductMapper {
    /**
     * There is no else branch, so the when must stay exhaustive, and each new SessionItem subtype
     * needs its own branch here.
     */
    fun map(product: SessionItem): RoutingInfo {
        return when (product) {
            is SessionItem.OnStreetSession -> {
                RoutingInfo(
                    destination = ActivityDestination.SessionOnStreetDestination(sessionId = product.id),
                    menuItem = MenuSection.ParkingOnStreetSessionDetail,
                    analytics = SessionAnalytics()
                )
            }
            is SessionItem.OffStreetSession -> {
                RoutingInfo(
                    destination = ActivityDestination.SessionOffStreetDestination(sessionId = product.id),
                    menuItem = MenuSection.ParkingOffStreetSessionDetail,
                    analytics = OffstreetParkingMeterSessionOpenedEvent()
                )
            }
            is SessionItem.OnStreetPass -> {
                RoutingInfo(
                    destination = ActivityDestination.PassDetailDestination(passId = product.id),
                    menuItem = MenuSection.ParkingOnStreetPassDetail,
                    analytics = ScreenEventMark()
                )
            }
            is SessionItem.Prebook -> RoutingInfo(
                destination = PrebookScreen.PrebookDetailScreen(product.detail.asClientBookingDetail()),
                menuItem = MenuSection.BookingDetail,
                analytics = null,
                openSpec = BookingActiveOpenSpec()
            )

            is SessionItem.EVSession -> RoutingInfo(
                destination = ElectricVehicleRoute.SessionDetailRoute(product.id),
                menuItem = MenuSection.ElectricVehicleDetail,
                analytics = OpenedElectricVehicleActiveSession()
            )
            is SessionItem.MultipassPurchase -> RoutingInfo(
                destination = MultipassRoutes.PurchaseDetailRoute(product.id),
                menuItem = MenuSection.ElectricVehicleDetail,
                analytics = null,
                openSpec = MultipassPurchaseOpenSpec()
            )
        }
    }
}
