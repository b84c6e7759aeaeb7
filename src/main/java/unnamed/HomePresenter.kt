/*
 * Presents the home screen. It loads campaigns, active products, the menu, privacy terms and the
 * parking version for a map tap, and passes each result to the view. The only view reference is a
 * nullable field: `attachView` sets it and `onDestroy` clears it, so every view call is a no-op
 * while it is null. `attachView` creates the map container and `initialize` creates the general
 * container. After `onPause` disposes and nulls both, later subscriptions are not collected until
 * those methods run again. Campaign results feed `onCampaignInfoUpdate`, which stores the pending
 * campaign and account status that `continueHomeFlow` later reads.
 */
package unnamed

import androidx.fragment.app.FragmentActivity
import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import com.solvezo.empark.data.api.rgpd.privacy.models.EOSPrivacyTermListResponse
import com.solvezo.empark.data.api.rgpd.privacy.models.TermStatus
import com.solvezo.empark.data.enums.EOSTermsType
import com.google.android.gms.maps.model.LatLng
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * The class is also handed to `electricVehicleServerEventsHandler.register` as the listener when
 * an active product contains a charging item.
 */
internal class HomePresenter(
    private val homeInteractor: CampaignRepository,
    private val activeProductsInteractor: ActiveProductsInteractor,
    private val parkingMapInteractor: OnStreetInteractor,
    private val errorMapper: ErrorMessageFormatter,
    private val featureManager: FeatureFlagProvider,
    private val salesforceManager: PushNotificationHandler,
    private val intercomFacade: IntercomFacade,
    private val appVersionFacade: AppUpdateContract,
    private val locationPermissionReminderManager: LocationPermissionReminderManager,
    private val preferences: PreferenceStores,
    private val electricVehicleServerEventsHandler: TypedEventSource,
    private val stringsManager: LocalizedResources,
    private val emmaFacade: AnalyticsTracker,
    private val privacyAndCookiesFacade: ErrorListener
) : ChargingSessionStatusListener, HomeContract {

    /**
     * `attachView` fills this with a safe cast, so a view of any other type leaves it null.
     */
    private var view: ParkingOptionsView? = null
    private var activationDisposable: Disposable? = null
    private var pendingActionsDisposable: Disposable? = null
    private var countdownDisposable: Disposable? = null
    /**
     * A map tap made after `onPause` and before the next `attachView` is not added to any
     * container.
     */
    private var mapDisposable: CompositeDisposable? = null

    /**
     * This container is null until `initialize` and again after `disposeSubscriptions`. Calls to
     * `add` during those times are skipped through the safe call.
     */
    private var disposables: CompositeDisposable? = null
    /**
     * `onCampaignInfoUpdate` sets this, `dismissCampaign` clears it, and `showPendingCampaign`
     * reads it.
     */
    private var pendingCampaign: CampaignViewModel? = null
    private var pendingAction: AccountStatus? = null
    /**
     * This holds the product observation and is cancelled in `disposeSubscriptions`, together with
     * `disposables`.
     */
    private val compositeDisposable = CancellableJobs()

    /**
     * Progress is shown only when the pending action is blocked and the repository reports pending
     * terms.
     */
    override fun maybeShowLocationHint() {
        if (canShowCampaignInfo()) {
            view?.showProgress()
        }
    }

    override fun dismissCampaign(campaignId: String) {
        pendingCampaign = null
        homeInteractor.dismissCampaign(campaignId)
    }

    /**
     * This check is the inverse of `maybeShowLocationHint`, so one pass of `continueHomeFlow`
     * shows either the progress or the campaign, never both.
     */
    override fun showPendingCampaign() {
        if (pendingCampaign != null && isCampaignInfoHidden()) {
            view?.showCampaign(pendingCampaign!!)
        }
    }

    /**
     * A null list is passed when the campaign list failed, so the pending-action sync still runs.
     */
    fun loadCampaignInfoList(loadedCampaigns: List<CampaignViewModel>?) {
        val pendingItemsObserver = homeInteractor.syncCampaigns(loadedCampaigns)
            .subscribe({
                onCampaignInfoUpdate(it)
            }, {
                onError(it)
            })

        disposables?.add(pendingItemsObserver)
    }

    override fun reloadData() = homeInteractor.clearCache()

    override fun attachView(view: BaseScreenView) {
        this.view = view as? ParkingOptionsView
        this.mapDisposable = CompositeDisposable()
    }

    override fun resetData() = homeInteractor.refresh()

    /**
     * The result is non-null only when the pending action is a `Debt`; every other status gives
     * null.
     */
    override fun getPendingActionUrl() = (pendingAction as? AccountStatus.Debt)?.total

    /**
     * Tracking runs before routing for every section. Only the electric vehicle section has its
     * route rebuilt from preferences.
     */
    override fun handleRouteModel(model: BaseViewModel?) {
        model?.let {
            it.getRoutingInfo()?.let { info ->
                trackRouteOpened(info.section)
                if (info.section == MenuSection.ElectricVehicle) {
                    openElectricVehicleRoute(info)
                } else {
                    view?.showRouting(info)
                }
            }
        }
    }

    override fun onDestroy() {
        this.view = null
        disposeAll()
    }

    override fun onError(throwable: Throwable?) {
        view?.showGenericError()
    }

    /**
     * Unregistering stops charging status callbacks until a later successful product emission
     * registers again.
     */
    override fun onPause() {
        salesforceManager.onSessionExpired()
        disposeAll()
        electricVehicleServerEventsHandler.unregister()
    }

    /**
     * The check passes only when `hasContentAccess` is false. When it is true the location error
     * is hidden and the chain stops there. If the activity has been collected, nothing runs and
     * the sequence stalls.
     */
    private fun checkContentResolverThenContinue(onResumeChecks: TaskSequence, contextRef: WeakReference<FragmentActivity>) {
        contextRef.get()?.contentResolver?.let {
            if (!homeInteractor.hasContentAccess(it)) {
                onResumeChecks.runNext()
            } else {
                view?.hideLocationError()
            }
        }
    }

    /**
     * Terms that cannot be dismissed hide the map and end the chain, so `onComplete` is never
     * reached.
     */
    private fun checkPrivacyThenContinue(onResumeChecks: TaskSequence) {
        if (!privacyAndCookiesFacade.isDismissible()) {
            view?.hideMap()
        } else {
            onResumeChecks.runNext()
        }
    }

    /**
     * The previous terms request is disposed only after the new one has been subscribed, and the
     * new one then replaces it.
     */
    private fun loadPrivacyTerms(onResumeChecks: TaskSequence) {
        val invoker = homeInteractor.getPrivacyTerms()
            .subscribe({
                handlePrivacyTermsResult(onResumeChecks, it)
            }, {
                onError(it)
            })

        disposePendingActions()
        pendingActionsDisposable = invoker
    }

    /**
     * Both dialog callbacks advance the chain, so the update step never blocks the later checks.
     */
    private fun checkAppUpdateThenContinue(onResumeChecks: TaskSequence, contextRef: WeakReference<FragmentActivity>) {
        contextRef.get()?.let {
            appVersionFacade.showUpdateDialog(it, { onResumeChecks.runNext() }, { onResumeChecks.runNext() })
        }
    }

    /**
     * While the view reports loading, only a refresh is shown and every step below is skipped.
     */
    private fun continueHomeFlow() {
        if (view?.isLoading() == true) {
            view?.showRefresh()
            return
        }

        maybeShowLocationHint()
        showPendingCampaign()

        if (!intercomFacade.isAvailable) {
            salesforceManager.onLogoutRequested()
        }

        if (locationPermissionReminderManager.shouldShow()) {
            view?.hideSections()
        }
    }

    private fun sendEmmaEvents() {
        emmaFacade.requestImmediateDataFlush()
        emmaFacade.flush()
    }

    /**
     * Only these three sections log an event; the rest are not tracked.
     */
    private fun trackRouteOpened(routeIdentifier: MenuSection) {
        when (routeIdentifier) {
            MenuSection.Prebooks -> emmaFacade.logEvent(PrebooksMenuEvent())
            MenuSection.Multipass -> emmaFacade.logEvent(MultipassMenuEvent())
            MenuSection.Subscriptions -> emmaFacade.logEvent(SubscriptionsMenuEvent())
            else -> Unit
        }
    }

    /**
     * A successful activation reloads the owned campaigns, which runs the campaign-info sync
     * again.
     */
    private fun onPromotionActivated(result: Resource<CampaignActivationVSO>) {
        if (result.isSuccess) {
            view?.hideProgress()
            loadOwnedCampaigns()
        } else {
            view?.showError(errorMapper.formatError(result.error))
        }
    }

    /**
     * Both branches run the pending-action sync, so banners update even when the list fails.
     */
    private fun onCampaignsListUpdate(campaignsResult: Resource<List<CampaignViewModel>>) {
        if (campaignsResult.isSuccess) {
            showCampaignsList(campaignsResult.data)
            loadCampaignInfoList(campaignsResult.data)
        } else {
            showEmptyCampaigns()
            loadCampaignInfoList(null)
        }
    }

    /**
     * A null or empty list shows the retry state instead of campaigns.
     */
    private fun showCampaignsList(campaignsResultData: List<CampaignViewModel>?) {
        if (campaignsResultData.isNullOrEmpty()) {
            view?.showRetry()
        } else {
            view?.showCampaigns(campaignsResultData)
        }
    }

    private fun handleParkingMapResult(result: Resource<ParkingVersion>, coordinates: LatLngCoordinates) {
        view?.hideLoading()
        // Missing data is treated as V1. Only V2 shows the tapped coordinates; V1 and UNKNOWN both
        // show the map.
        when (result.data ?: ParkingVersion.PARKING_V1) {
            ParkingVersion.PARKING_V2 -> view?.showCoordinates(coordinates)
            ParkingVersion.PARKING_V1 -> view?.showMap()
            ParkingVersion.UNKNOWN -> view?.showMap()
        }
    }

    /**
     * Null data or a failed result does nothing, which stalls the check sequence. Terms with
     * status NOT_ACCEPTED are shown and also end the chain; any other status continues.
     */
    private fun handlePrivacyTermsResult(
        onResumeChecks: TaskSequence,
        result: Resource<EOSPrivacyTermListResponse>
    ) {
        result.data?.let {
            if (result.isSuccess) {
                if (it.getTermStatus(defaultTermsType) == TermStatus.NOT_ACCEPTED) {
                    view?.showPrivacyTerms(it, defaultTermsType)
                } else {
                    onResumeChecks.runNext()
                }
            }
        }
    }

    /**
     * A missing group becomes an empty list, so the view always receives both sections.
     */
    private fun showMenu(menuMap: Map<MenuGroup, List<MenuItemModel>>) {
        val mainItems = menuMap[MenuGroup.MAIN] ?: arrayListOf()
        val secondaryItems = menuMap[MenuGroup.SECONDARY] ?: arrayListOf()
        view?.showOptionSections(mainItems, secondaryItems)
    }

    /**
     * A failure or a null campaign falls through to the normal home flow instead.
     */
    private fun handleCampaignInfoResult(campaignsResult: Resource<CampaignViewModel>) {
        val campaign = campaignsResult.data
        if (campaignsResult.isSuccess && campaign != null) {
            view?.showCampaign(campaign)
        } else {
            continueHomeFlow()
        }
    }

    /**
     * `continueHomeFlow` runs exactly once on every path. A banner is shown when there is a
     * pending action and a view; otherwise the current banner is dismissed.
     */
    private fun onCampaignInfoUpdate(pendingActionsModel: PendingActionsModel) {
        pendingCampaign = pendingActionsModel.campaignToShowUser
        pendingAction = pendingActionsModel.bannerType

        // This local copy of the mutable property allows a smart cast to non-null.
        val pendingAction = pendingAction
        if (pendingAction != null) {
            val bannerModel = BannerModel(
                pendingAction,
                pendingAction.toBannerComponent(stringsManager)
            )
            if (view != null) {
                view?.showSelection(bannerModel)
                continueHomeFlow()
                return
            }
        }

        view?.dismiss()

        continueHomeFlow()
    }

    private fun showAccountName() {
        // A preferred language with no characters is sent as null.
        view?.showAccountName(homeInteractor.getPreferredLanguage()?.takeIf { !it.isNullOrEmpty() })
    }

    private fun refreshBanner() {
        view?.showSuccess()
    }

    private fun openElectricVehicleRoute(routingInfo: RoutingInfo) {
        view?.hideLoading()
        // The route comes from stored preferences and replaces the route inside the routing info
        // through `copy`.
        val route = ElectricVehicleRoute.createRoute(preferences)
        view?.showRouting(routingInfo.copy(route))
    }

    /**
     * The pending-action sync still runs with a null list before the generic error is shown.
     */
    private fun onCampaignsListUpdateError(throwable: Throwable) {
        loadCampaignInfoList(null)
        onError(throwable)
    }

    private fun startAppVersionCheck(context: FragmentActivity) {
        view?.showEmptyState()
        appVersionFacade.dismissUpdateSheet(context)
    }

    private fun showEmptyCampaigns() {
        view?.showRetry()
        view?.hideError()
    }

    /**
     * `isBlocked` is called on the nullable status, so this also runs before any update has
     * arrived.
     */
    private fun canShowCampaignInfo() = pendingAction.isBlocked() && homeInteractor.hasPendingTerms()

    private fun isCampaignInfoHidden() = !canShowCampaignInfo()

    /**
     * Each dispose helper nulls its field afterwards, so a second disposal is a no-op.
     */
    private fun disposeActivationDisposable() {
        disposeSafely(activationDisposable)
        activationDisposable = null
    }

    private fun disposeAll() {
        disposeCountdown()
        disposeSubscriptions()
        disposeMapSubscription()
        disposeActivationDisposable()
        disposePendingActions()
    }

    /**
     * This also cancels the product observation. `disposables` stays null until `initialize` runs
     * again.
     */
    private fun disposeSubscriptions() {
        compositeDisposable.cancelAll()
        disposeSafely(disposables)
        disposables = null
    }

    private fun disposeMapSubscription() {
        disposeSafely(mapDisposable)
        mapDisposable = null
    }

    private fun disposePendingActions() {
        disposeSafely(pendingActionsDisposable)
        pendingActionsDisposable = null
    }

    fun disposeCountdown() {
        disposeSafely(countdownDisposable)
        countdownDisposable = null
    }

    /**
     * This is re-evaluated on every product emission. A charging item in the main list registers
     * this presenter; otherwise the handler is unregistered.
     */
    private fun updateEvRegistration(products: ActiveProductsListViewModel) {
        if (products.main.containsChargingItem()) {
            electricVehicleServerEventsHandler.register(this)
        } else {
            electricVehicleServerEventsHandler.unregister()
        }
    }

    /**
     * Any payable main product restarts the ticker; with none, the ticker stops.
     */
    private fun checkProductsAndRefresh(products: ActiveProductsListViewModel) {
        val hasActions = products.main.any { it.isPayable }

        if (hasActions) {
            startCountdown()
        } else {
            disposeCountdown()
        }
    }

    companion object {
        /**
         * The same terms type is used to check the status and to display the terms.
         */
        private val defaultTermsType = EOSTermsType.PRODUCT_TERMS_V2
    }

    /**
     * Refreshes the banner, reloads the menu from preferences and flushes the analytics events.
     */
    override fun refreshAll() {
        refreshBanner()
        loadMenu()
        sendEmmaEvents()
    }

    /**
     * The old ticker is disposed first, so only one interval runs. The first tick comes at once
     * and then one every second, so after two seconds the callback has run three times (ticks 0,
     * 1, 2).
     */
    fun startCountdown() {
        disposeCountdown()
        val polling = Observable.interval(0L, 1L, TimeUnit.SECONDS)
        countdownDisposable = polling.subscribeWithCallbacks { view?.showError() }
    }

    override fun activatePromotion(campaignId: String) {
        view?.showLoading()
        // `doOnEvent` runs on success and on error, so loading is hidden before either handler
        // runs. A new call overwrites this field.
        activationDisposable = homeInteractor.getCampaignDetails(campaignId)
            .doOnEvent { _, _ -> view?.hideLoading() }
            .subscribe({ onPromotionActivated(it) }, { onError(it) })
    }

    override fun loadOwnedCampaigns() {
        val ownedPromotions = homeInteractor.campaigns
            .subscribe({ onCampaignsListUpdate(it) }, { onCampaignsListUpdateError(it) })
        disposables?.add(ownedPromotions)
    }

    override fun isUserLoggedIn() = homeInteractor.isPrivacyTermsAccepted()

    override fun initialize() {
        // The container is created first so that the loads below are tracked.
        disposables = CompositeDisposable()
        showAccountName()
        loadOwnedCampaigns()
        observeProducts()
        loadMenu()
    }

    override fun observeProducts() {
        // A success builds the cards, then updates the countdown and the charging registration
        // from the same data. A failure stops both and shows the no-network state.
        activeProductsInteractor.observe { result ->
            when (result) {
                is DataResult.Success -> {
                    val list = result.dataValue.buildCards(stringsManager)
                    view?.showSections(list)
                    checkProductsAndRefresh(result.dataValue)
                    updateEvRegistration(result.dataValue)
                }
                is DataResult.Failure -> {
                    disposeCountdown()
                    electricVehicleServerEventsHandler.unregister()
                    view?.showNoNetwork()
                }
            }
        } otherwiseCancelledBy compositeDisposable
    }

    override fun onAttachContext(context: FragmentActivity) {
        // A weak reference keeps the queued checks from holding the activity after it is gone.
        val contextRef = WeakReference(context)

        // The update sheet is dismissed and the empty state is shown before the checks start.
        startAppVersionCheck(context)

        // Each check moves on to the next one only when it passes
        TaskSequence(
            tasks = listOf(
                { task -> checkContentResolverThenContinue(task, contextRef) },
                { task -> checkAppUpdateThenContinue(task, contextRef) },
                { task -> loadPrivacyTerms(task) },
                { task -> checkPrivacyThenContinue(task) }
            ),
            onComplete = { view?.showLocationError() }
        ).runNext()
    }

    override fun stopLocationReminder() = locationPermissionReminderManager.stop()

    /**
     * The coordinates are converted at tap time and passed along with the version result.
     */
    override fun onMapClick(latLng: LatLng) {
        val parkingMapInvoker = parkingMapInteractor.observeParkingVersion(latLng)
            .subscribe({
                handleParkingMapResult(it, latLng.toLatLngCoordinates())
            }, {
                onError(it)
            })

        mapDisposable?.add(parkingMapInvoker)
    }

    /**
     * The result is shown directly on success; otherwise `continueHomeFlow` runs.
     */
    override fun loadCampaignInfo(campaignId: String) {
        val campaignInvoker = homeInteractor.getCampaign(campaignId)
            .subscribe({
                handleCampaignInfoResult(it)
            }, {
                onError(it)
            })

        disposables?.add(campaignInvoker)
    }

    /**
     * Failed charging status results are ignored and leave the current view as it is.
     */
    override fun handleRouteInfoResult(result: DataResult<ChargingSessionStatusViewModel>) {
        if (result is DataResult.Success) {
            view?.showStatus(result.dataValue)
        }
    }

    private fun loadMenu() {
        // The menu is read synchronously from preferences grouped by type; no subscription is
        // made.
        showMenu(homeInteractor.getPreferencesByType())
    }
}
