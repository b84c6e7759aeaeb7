/*
 * Turns a deep-link MenuSection and its optional path segments into navigation on the given
 * Activity, usually after sending an analytics event. navigate dispatches on the section, and
 * helpers read the segments by position: the first segment picks a sub-path, and the second
 * carries an id or a "lat,lng" pair. When the segments don't match, a helper falls back to a
 * default screen or does nothing. Routes opened through openTrackedRoute also fire the route's own
 * tracking when the link came from a notification. Park, prebook and center-detail links first
 * look up a geo center on executorThread and navigate from the mainThread callback, so the screen
 * opens after the lookup finishes, not when navigate returns.
 */
package unnamed



import com.solvezo.empark.data.enums.OpenedThroughType
import io.reactivex.Scheduler
import android.annotation.SuppressLint
import android.app.Activity

import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import com.solvezo.empark.presentation.account.menu.AccountMenuActivity
import com.solvezo.empark.presentation.available_places.list.AvailablePlacesListActivity
import com.solvezo.empark.presentation.buy_subscription.BuySubscriptionWebViewActivity
import com.solvezo.empark.presentation.history.list.HistoryListActivity
import com.solvezo.empark.presentation.more_options.MoreOptionsActivity
import com.solvezo.empark.presentation.multipass.map.MultipassMapActivity
import com.solvezo.empark.presentation.onsite_subscriptions.OnsiteSubscriptionSetupActivity
import com.solvezo.empark.presentation.subscriptions.list.SubscriptionsListActivity

/**
 * Maps each MenuSection to a screen. Most branches send an analytics event tagged HOME and then
 * navigate. The BaseInteractor base supplies the threads used by the center lookups.
 */
class DeepLinkNavigator(
    private val router: NavigationHelper,
    private val geoCentersFacade: GeoCenterRepository,
    private val eventsFacade: EventsFacade,
    private val featureManager: FeatureFlagProvider,
    private val preferences: PreferenceStores,
    private val productReviewsInteractor: ReviewService,
    private val intercomFacade: IntercomFacade,
    mainThread: Scheduler,
    executorThread: Scheduler
) : BaseInteractor(mainThread, executorThread), RouteHandler {

    /**
     * Parameters are the link's path segments; null is accepted and behaves as if no segments were
     * given. Only branches routed through openTrackedRoute use sourceType; the rest call
     * router.navigate directly. Sections with no branch fall into the empty else and open nothing.
     */
    override fun navigate(
        activity: Activity,
        routeIdentifier: MenuSection,
        parameters: List<String>?,
        sourceType: DeepLinkSource
    ) {
        when (routeIdentifier) {
            MenuSection.ParkingMeterSetup -> openParkingMeterSetup(activity)
            MenuSection.ExpressEntry -> openExpressEntry(activity)
            MenuSection.ParkingMeter -> openParkingMeterMap(activity, parameters)
            MenuSection.MoreOptions -> {
                eventsFacade.dispatchNavigationEvent(OpenedMoreOptionsEvent(), OpenedThroughType.HOME)
                openTrackedRoute(
                    activity,
                    ActivityRoutes.ActivityRoute(MoreOptionsActivity::class.java),
                    sourceType
                )
            }
            // Sends no navigation event of its own, so analytics here come only from the route's
            // tracking when the link came from a notification.
            MenuSection.Multipass -> {
                val routeHandler = resolveMultipassRoute(parameters)
                openTrackedRoute(activity, routeHandler, sourceType)
            }
            MenuSection.PaymentMethods -> openPaymentMethods(activity)
            MenuSection.Faqs -> {
                eventsFacade.dispatchNavigationEvent(FaqOpenedEvent(), OpenedThroughType.HOME)
                openTrackedRoute(
                    activity,
                    ActivityRoutes.FaqRoute(),
                    sourceType
                )
            }
            MenuSection.Account -> {
                eventsFacade.dispatchNavigationEvent(OpenedAccountItem(), OpenedThroughType.HOME)
                openTrackedRoute(
                    activity,
                    ActivityRoutes.ActivityRoute(AccountMenuActivity::class.java),
                    sourceType
                )
            }
            // Converting null to an empty list gives openSubscriptions a non-null list; with no
            // segments it ends in its else branch.
            MenuSection.Subscriptions -> openSubscriptions(activity, parameters ?: emptyList())
            MenuSection.History -> {
                eventsFacade.dispatchNavigationEvent(OpenedHistoryEntry(), OpenedThroughType.HOME)
                openTrackedRoute(
                    activity,
                    ActivityRoutes.ActivityRoute(HistoryListActivity::class.java),
                    sourceType
                )
            }
            MenuSection.Parks -> openParksRoute(activity, parameters)
            MenuSection.Plazas -> {
                eventsFacade.dispatchNavigationEvent(OpenedPlazasEvent(), OpenedThroughType.HOME)
                openTrackedRoute(
                    activity,
                    ActivityRoutes.ActivityRoute(AvailablePlacesListActivity::class.java),
                    sourceType
                )
            }
            MenuSection.Airports -> {
                eventsFacade.dispatchNavigationEvent(OpenedAirportsEvent(), OpenedThroughType.HOME)
                // The airport route uses the language read from preferences at the moment the link
                // is handled.
                openTrackedRoute(
                    activity,
                    AirportRoutes.AirportRoute(preferences.localeSettings.currentLanguage),
                    sourceType
                )
            }
            MenuSection.Offenses -> {
                eventsFacade.dispatchNavigationEvent(OpenedOffensesEvent(), OpenedThroughType.HOME)
                openTrackedRoute(
                    activity,
                    OffenseRoute.CitySearchRoute(),
                    sourceType
                )
            }
            MenuSection.Vehicle -> {
                eventsFacade.dispatchNavigationEvent(OpenedVehiclesEvent(), OpenedThroughType.HOME)
                openTrackedRoute(
                    activity,
                    VehicleRoutes.VehicleRoute(),
                    sourceType
                )
            }
            MenuSection.Prebooks -> openPrebooks(activity, parameters)
            // Only the first segment is used, as the key later parsed by
            // NotificationHelper.parseTokenKey; extra segments are ignored.
            MenuSection.ParkingMeterExtend ->
                openParkingMeterExtend(activity, parameters?.firstOrNull())
            MenuSection.ParkingOnStreetPassDetail ->
                openParkingPassDetail(activity, parameters?.firstOrNull())
            MenuSection.Promotion ->
                openPromotion(activity, parameters?.firstOrNull())
            MenuSection.ElectricVehicle ->
                openElectricVehicle(activity, parameters)
            // AccountVerified is pushed only when the stored pending action is REGISTER. reset()
            // runs afterwards whether or not anything was pushed, and Login sends no event.
            MenuSection.Login -> {
                if (preferences.localStorage.getEmailPendingAction() == AppPreferences.EmailPendingAction.REGISTER) {
                    router.navigate(activity, AuthScreen.AccountVerified(), NavigationMode.PUSH)
                }
                preferences.localStorage.reset()
            }
            MenuSection.ProductReviews -> {
                // Without a first segment the link is dropped; with one, navigation waits for the
                // review fetch to succeed.
                parameters?.firstOrNull()?.let {
                    openProductReview(activity, it)
                }
            }
            // Only an Open first segment shows support; anything else, including null, does
            // nothing and sends no event.
            MenuSection.Support -> openSupport(parameters)
            else -> {}
        }
    }

    /**
     * Tracking runs before navigation, and only for notification links whose route is a
     * TrackableRoute.
     */
    private fun openTrackedRoute(activity: Activity, route: ActivityDestination, sourceType: DeepLinkSource) {
        trackNotificationRoute(route, sourceType)
        router.navigate(activity, route)
    }

    /**
     * The first segment picks the builder. For example, [Purchase value, "p1"] gives
     * MultipassPurchaseRoute("p1"), while [Purchase value] alone makes buildPurchaseRoute return
     * null. Map and Park always build a MultipassRoute, even with null coordinates or a null
     * second segment.
     */
    private fun resolveMultipassRoute(params: List<String>?): ActivityDestination {
        val target = params?.firstOrNull()?.let {
            when {
                it == MultipassPathType.Map.value -> buildMapRoute(params)
                it == MultipassPathType.Park.value -> buildParkRoute(params)
                it == MultipassPathType.Purchase.value -> buildPurchaseRoute(params)
                it == MultipassPathType.Wallet.value -> buildWalletRoute(params)
                else -> ActivityRoutes.ActivityRoute(MultipassMapActivity::class.java)
            }
        }
        // Falls back to the multipass map screen when params are null or empty, or when the
        // Purchase or Wallet builder returned null.
        return target ?: ActivityRoutes.ActivityRoute(MultipassMapActivity::class.java)
    }

    private fun buildMapRoute(params: List<String>): ActivityDestination =
        MultipassRoutes.MultipassRoute(PathParser.parseCoordinatePair(params))

    private fun buildParkRoute(params: List<String>): ActivityDestination =
        MultipassRoutes.MultipassRoute(null, PathParser.getSecondSegment(params))

    private fun buildPurchaseRoute(params: List<String>): ActivityDestination? {
        val productId = PathParser.getSecondSegment(params)
        return productId?.let { MultipassRoutes.MultipassPurchaseRoute(it) }
    }

    private fun buildWalletRoute(params: List<String>): ActivityDestination? {
        val sessionId = PathParser.getSecondSegment(params)
        return sessionId?.let { MultipassRoutes.MultipassRoute(sessionId = it) }
    }

    private fun trackNotificationRoute(route: ActivityDestination, sourceType: DeepLinkSource) {
        if (sourceType == DeepLinkSource.NOTIFICATION && route is TrackableRoute) {
            route.trackEvents(eventsFacade)
        }
    }

    /**
     * Stateless helpers that, unlike parseCoordinates, require exactly two segments and never log.
     */
    private object PathParser {
        /**
         * Needs exactly two segments and exactly two comma parts. For example, [x, "38.7,-9.1"]
         * gives (38.7, -9.1), while "1,2,3" gives null. A non-numeric part also
         * gives null.
         */
        fun parseCoordinatePair(params: List<String>): LatLngCoordinates? {
            if (params.size != 2) return null
            // The return inside map leaves parseCoordinatePair itself, so the first unparsable
            // part ends the whole call with null.
            val coords = params[1].split(",").map { it.toDoubleOrNull() ?: return null }
            return if (coords.size == 2) LatLngCoordinates(coords[0], coords[1]) else null
        }

        /**
         * For example, [x, "p1"] gives "p1", while [x] or [x, "p1", "y"] gives null.
         */
        fun getSecondSegment(params: List<String>): String? = params.takeIf { it.size == 2 }?.get(1)
    }

    /**
     * A null key, or one that parseTokenKey returns null for, ends the call with no event or
     * navigation. Otherwise the pair's first element is used as the session id.
     */
    private fun openParkingMeterExtend(activity: Activity, encryptedKey: String?) {
        if (encryptedKey != null) {
            val pair = NotificationHelper.parseTokenKey(encryptedKey)
            if (pair != null) {
                openSessionDetail(activity, pair.first)
            }
        }
    }

    /**
     * Does nothing unless the activity is ParkingOptionsView and the first segment is the Map value.
     * Missing or bad coordinates are passed on as null.
     */
    private fun openParkingMeterMap(activity: Activity, params: List<String>?) {
        if (activity !is ParkingOptionsView) return
        var coords: LatLngCoordinates? = null
        if (params?.getOrNull(0) == ViewMode.Map.value) {
            val coordinatesString = params?.getOrNull(1)
            coordinatesString?.let {
                coords = parseCoordinates(it)
            }
            activity.showCoordinates(coords)
        }
    }

    /**
     * Handles the key the same way as openParkingMeterExtend; the pair's first element is what
     * openPassDetail receives.
     */
    private fun openParkingPassDetail(activity: Activity, encryptedKey: String?) {
        if (encryptedKey != null) {
            val pair = NotificationHelper.parseTokenKey(encryptedKey)
            if (pair != null) {
                openPassDetail(activity, pair.first)
            }
        }
    }

    private fun openParkingMeterSetup(activity: Activity) {
        // A ParkingOptionsView activity handles setup itself with no coordinates. Any other activity
        // navigates to the parking screen.
        if (activity is ParkingOptionsView) {
            activity.showCoordinates(null)
        } else {
            openDefaultMeterSetup(activity)
        }
    }

    @SuppressLint("CheckResult")
    private fun openElectricVehicle(activity: Activity, pathFragments: List<String>?) {
        // Every path ends in openParkMap. Coordinates are passed only when the first segment is
        // the Map value and there are exactly two segments. For example, [Map value, "40.4,-3.7"]
        // gives (40.4, -3.7), while [Map value] or a malformed pair gives null.
        if (pathFragments?.firstOrNull() == ElectricVehiclePathType.Map.value) {
            val coordinates = pathFragments
                ?.takeIf { it.size == 2 }
                ?.getOrNull(1)
                ?.let { parseCoordinates(it) }
            openParkMap(activity, coordinates)
        } else {
            openParkMap(activity, null)
        }
    }

    private fun openParksRoute(activity: Activity, params: List<String>?) {
        // Reduces the first segment to the Map value, the Open value or null. Null, including
        // missing params, opens the catalog map with no coordinates.
        val type = params?.firstOrNull()?.let {
            when {
                it == ParksPathType.Map.value -> ParksPathType.Map.value
                it == ParksPathType.Open.value -> ParksPathType.Open.value
                else -> null
            }
        }
        when (type) {
            ParksPathType.Map.value -> openOffStreetFromPath(activity, params)
            ParksPathType.Open.value -> openCenterDetail(activity, params)
            else -> openCatalogMap(activity, null)
        }
    }

    private fun openPrebooks(activity: Activity, params: List<String>?) {
        val subPath = params?.firstOrNull()
        // Park and Map values have their own helpers, and no segment opens the booking map empty.
        // Any other first segment is taken as a center id, so ["abc"] looks up center "abc".
        when (subPath) {
            MapMode.Park.value -> openParkFromId(activity, params)
            MapMode.Map.value -> openMapWithPath(activity, params)
            else -> {
                if (subPath == null) {
                    openGeoCenter(activity, null, null)
                } else {
                    openGeoCenterById(activity, subPath)
                }
            }
        }
    }

    private fun openPromotion(activity: Activity, campaignId: String?) {
        // Sends no event; for any other activity or a null id nothing happens.
        if (activity is ParkingOptionsView && campaignId != null) {
            activity.showCampaignId(campaignId)
        }
    }

    private fun openSubscriptions(activity: Activity, params: List<String>) {
        val pathType = params.firstOrNull()
        // The event below is sent for every subscription path. Notification tracking never applies
        // here because router.navigate is called directly.
        val route = when (pathType) {
            SubscriptionLinkPath.Buy.value -> ActivityRoutes.ActivityRoute(BuySubscriptionWebViewActivity::class.java)
            SubscriptionLinkPath.Add.value -> ActivityRoutes.ActivityRoute(OnsiteSubscriptionSetupActivity::class.java)
            SubscriptionLinkPath.Map.value -> {
                val coords = when {
                    // Coordinates are read only with exactly two segments; a malformed pair
                    // becomes null and still opens the map route.
                    params.size == 2 -> {
                        val coordStr = params.getOrNull(1)
                        if (coordStr != null) {
                            parseCoordinates(coordStr)
                        } else null
                    }
                    else -> null
                }
                SubscriptionsRoute.MapRoute(coords)
            }
            else -> {
                // When matchesAt reports Migration at index 1, the first segment becomes the
                // detail id; otherwise the list screen opens.
                if (SubscriptionLinkPath.matchesAt(SubscriptionLinkPath.Migration, params, 1)) {
                    SubscriptionsRoute.DetailRoute(params.first())
                } else {
                    ActivityRoutes.ActivityRoute(SubscriptionsListActivity::class.java)
                }
            }
        }
        eventsFacade.dispatchNavigationEvent(OpenedParkingNewSubscriptionEvent(), OpenedThroughType.HOME)
        router.navigate(activity, route)
    }

    private fun openSupport(params: List<String>?) {
        val type = when (params?.firstOrNull()) {
            ConfigStatus.Open.value -> ConfigStatus.Open.value
            else -> null
        }
        when (type) {
            ConfigStatus.Open.value -> intercomFacade.showSupport()
        }
    }

    private fun openParkMap(activity: Activity, encoded: LatLngCoordinates?) {
        eventsFacade.dispatchNavigationEvent(ElectricVehicleScreen(), OpenedThroughType.HOME)
        // ElectricVehicleRoute.createRoute builds the route from preferences and the optional
        // coordinates; the event is always sent first.
        val navRoute = ElectricVehicleRoute.createRoute(preferences, encoded)
        router.navigate(activity, navRoute)
    }

    private fun openDefaultMeterSetup(activity: Activity) {
        val screen = ParkingScreen.ParkingMapSetupScreen(null)
        eventsFacade.dispatchNavigationEvent(ParkingMeterNewSessionEvent(), OpenedThroughType.HOME)
        router.navigate(activity, screen)
    }

    private fun openExpressEntry(activity: Activity) {
        val route = ExpressEntryRoute.getRoute(preferences)
        eventsFacade.dispatchNavigationEvent(ExpressEntryScreen(), OpenedThroughType.HOME)
        router.navigate(activity, route)
    }
    private fun openSessionDetail(activity: Activity, sessionId: String) {
        eventsFacade.dispatchNavigationEvent(SessionAnalytics(), OpenedThroughType.HOME)
        router.navigate(activity, ParkingDetailRoutes.SessionOnStreetDestination(sessionId))
    }

    @SuppressLint("CheckResult")
    private fun openCenterDetail(activity: Activity, path: List<String>?) {
        // Uses the second segment as the center id when there are at least two, ignoring any extra
        // ones. Fewer segments end the call silently.
        val centerId = when {
            path == null || path.size <= 1 -> null
            else -> path[1]
        }
        // No onError is passed, so fetchGeoCenter's empty default swallows failures; success goes
        // to dispatchResult.
        centerId?.let { nonNullId ->
            fetchGeoCenter(nonNullId, { dispatchResult(activity, it) })
        }
    }

    private fun openPassDetail(activity: Activity, centerId: String) {
        val dest = ParkingDetailRoutes.PassDetailDestination(centerId)
        eventsFacade.dispatchNavigationEvent(ScreenEventMark(), OpenedThroughType.HOME)
        router.navigate(activity, dest)
    }

    private fun openOffStreetFromPath(activity: Activity, path: List<String>?) {
        // With one segment or none, this returns without opening anything, unlike the catalog-map
        // fallback for an unknown Parks sub-path.
        val isSmallPath = (path?.size ?: 0) <= 1
        if (isSmallPath) return

        val coordinatesStr = path?.getOrNull(1)
        coordinatesStr?.let {
            val coordinates = parseCoordinates(it)
            coordinates?.let {
                openCatalogMap(activity, it)
                // The return skips the fallback below, so the catalog map opens only once.
                return
            }
        }

        // Reached when the second segment is null or doesn't parse as a coordinate pair.
        openCatalogMap(activity, null)
    }

    private fun openRoute(activity: Activity, route: ActivityDestination) {
        // Only reached from openCatalogMap with the flag off, so ParkingFindParksMapEvent is sent
        // only on the ParkLocationsRoute path.
        eventsFacade.dispatchNavigationEvent(ParkingFindParksMapEvent(), OpenedThroughType.HOME)
        router.navigate(activity, route)
    }

    private fun openPaymentMethods(activity: Activity) {
        val route = PaymentMethodsRoute.PaymentMethodsListRoute()
        eventsFacade.dispatchNavigationEvent(OpenedPaymentMethodsEvent(), OpenedThroughType.HOME)
        router.navigate(activity, route)
    }

    private fun openGeoCenter(activity: Activity, center: GeoCenterViewModel?, coordinates: LatLngCoordinates?) {
        // Common endpoint of every prebook path; it sends OpenedParkingBookingEvent each time, and
        // both center and coordinates may be null.
        val route = PrebookScreen.PrebookMapScreen(center, coordinates)
        eventsFacade.dispatchNavigationEvent(OpenedParkingBookingEvent(), OpenedThroughType.HOME)
        router.navigate(activity, route)
    }

    @SuppressLint("CheckResult")
    private fun openParkFromId(activity: Activity, params: List<String>?) {
        // Needs exactly two segments; otherwise the booking map opens with no center and no lookup
        // is made.
        if (params == null || params.size != 2) {
            openGeoCenter(activity, null, null)
            return
        }
        val centerId = params[1]
        // Looks the center up by managed id rather than the plain id used in fetchGeoCenter. Both
        // callbacks open the booking map, with the center's data on success and none on error.
        geoCentersFacade.getCenterByManagedId(centerId)
            .observeOn(mainThread())
            .subscribeOn(executorThread())
            .subscribe(
                { openGeoCenter(activity, it.data, null) },
                { openGeoCenter(activity, null, null) }
            )
    }

    @SuppressLint("CheckResult")
    private fun openGeoCenterById(activity: Activity, centerId: String) {
        // The trailing lambda is fetchGeoCenter's onError, so a failed lookup still opens the
        // booking map without a center.
        fetchGeoCenter(centerId, { openGeoCenter(activity, it.data, null) }) {
            openGeoCenter(activity, null, null)
        }
    }

    private fun openMapWithPath(activity: Activity, params: List<String>?) {
        var coordinates: LatLngCoordinates? = null
        // Coordinates are read only with exactly two segments; anything else, or a malformed pair,
        // opens the booking map with null coordinates.
        if (params != null && params.size == 2) {
            val coordinatesString = params.getOrNull(1)
            coordinatesString?.let {
                coordinates = parseCoordinates(it)
            }
        }
        openGeoCenter(activity, null, coordinates)
    }

    private fun openProductReview(activity: Activity, slug: String) {
        // Navigation happens only inside the success callback; a failed fetch leaves the user on
        // the current screen.
        fetchProductReview(slug) {
            val route = ProductReviewRoutes.ProductReviewRoute(slug, it)
            router.navigate(activity, route)
        }
    }

    private fun parseCoordinates(coordinatesString: String): LatLngCoordinates? {
        return try {
            // Splits on commas and destructures the first two numbers. For example, "38.7,-9.1"
            // gives (38.7, -9.1), and "1,2,3" gives (1.0, 2.0) with the third part ignored, unlike
            // PathParser. A non-numeric part or a single value throws here and is logged, giving
            // null.
            val (lat, lng) = coordinatesString
                .split(",")
                .map(String::toDouble)
            return LatLngCoordinates(lat, lng)
        } catch (e: Exception) {
            eventsFacade.logError(e)
            return null
        }
    }

    @SuppressLint("CheckResult")
    private fun fetchProductReview(slug: String, onSuccess: (EvaluationTemplatesViewModel) -> Unit) {
        productReviewsInteractor.fetchReview(slug) {
            // Failure maps to Unit, so callers see only the success case.
            when (it) {
                is DataResult.Success -> onSuccess(it.data)
                is DataResult.Failure -> Unit
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun fetchGeoCenter(
        geoCenterId: String,
        onSuccess: (Resource<GeoCenterViewModel>) -> Unit,
        onError: (Throwable) -> Unit = {}
    ) {
        // Fetches by plain id on executorThread and delivers to onSuccess or onError on
        // mainThread; the default onError ignores failures.
        geoCentersFacade.getCenterById(geoCenterId)
            .observeOn(mainThread())
            .subscribeOn(executorThread())
            .subscribe(onSuccess, onError)
    }

    private fun dispatchResult(activity: Activity, result: Resource<GeoCenterViewModel>) {
        val center = result.data
        // Only a center with data whose type name is OFF_STREET opens the catalog map at its
        // location; any other result, including null data, opens nothing.
        if (center != null && center.type.name == "OFF_STREET") {
            openCatalogMap(activity, center.location)
        }
    }

    private fun openCatalogMap(activity: Activity, coordinates: LatLngCoordinates?) {
        // With CATALOG_MAP_ENABLED the catalog route opens without any event. Otherwise openRoute
        // sends its event and opens ParkLocationsRoute, with the same optional coordinates either
        // way.
        if (featureManager.isFeatureEnabled(FeatureFlag.CATALOG_MAP_ENABLED)) {
            router.navigate(activity, CatalogRouteArgs.Route(coordinates))
        } else {
            openRoute(activity, ActivityRoute.ParkLocationsRoute(coordinates))
        }
    }
}
