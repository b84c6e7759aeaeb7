/*
 * Maps each kind of session item to the route, menu section and analytics data that open its
 * detail screen. The when expression has no else branch, so it compiles only while these cases
 * cover every SessionItem.
 */
package unnamed

object ProductMapper {
    fun map(product: SessionItem): RoutingInfo {
        // Prebook and multipass purchase entries set namedData to null and supply an
        // analyticsEvent instead. The multipass entry uses the ElectricVehicleDetail section.
        return when (product) {
            is SessionItem.OnStreetSession -> {
                // The route carries only the session id; the destination loads the details itself.
                RoutingInfo(
                    route = ParkingDetailRoutes.SessionOnStreetDestination(sessionId = product.id),
                    section = MenuSection.ParkingOnStreetSessionDetail,
                    namedData = SessionAnalytics()
                )
            }
            is SessionItem.OffStreetSession -> {
                RoutingInfo(
                    route = ParkingDetailRoutes.SessionOffStreetDestination(sessionId = product.id),
                    section = MenuSection.ParkingOffStreetSessionDetail,
                    namedData = OffstreetParkingMeterSessionOpenedEvent()
                )
            }
            is SessionItem.OnStreetPass -> {
                // Passes are routed by pass id to the pass detail destination.
                RoutingInfo(
                    route = ParkingDetailRoutes.PassDetailDestination(passId = product.id),
                    section = MenuSection.ParkingOnStreetPassDetail,
                    namedData = ScreenEventMark()
                )
            }
            is SessionItem.Prebook -> RoutingInfo(
                route = PrebookScreen.PrebookDetailScreen(product.detail.toBookingDetail()),
                section = MenuSection.BookingDetail,
                namedData = null,
                analyticsEvent = BookingActiveOpenSpec()
            )

            is SessionItem.EVSession -> RoutingInfo(
                route = ElectricVehicleRoute.SessionDetailRoute(product.id),
                section = MenuSection.ElectricVehicleDetail,
                namedData = OpenedElectricVehicleActiveSession()
            )
            is SessionItem.MultipassPurchase -> RoutingInfo(
                route = MultipassRoutes.PurchaseDetailRoute(product.id),
                section = MenuSection.ElectricVehicleDetail,
                namedData = null,
                analyticsEvent = MultipassPurchaseOpenSpec()
            )
        }
    }
}
