/*
 * Runs the home screen: a single RecyclerView backed by a HomeAdapter shows greetings, banners,
 * navigation buttons, option sections, active products and campaign cards. The injected presenter
 * drives the screen by calling back through the overridden view methods, which either change the
 * adapter's models or open panels, dialogs and other screens through the router. Taps flow the
 * other way: onItemClick and the campaign callbacks pick a branch by model type and call the
 * presenter or navigate. onCreate must inject and attach the view before setupRecyclerView and
 * presenter.initialize run, because most view callbacks go through the nullable adapter and are
 * silently dropped while it is null. The retry counters, the campaign image targets and the
 * warning dialog are the only state kept between callbacks.
 */
package com.solvezo.empark.presentation.home

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.common.components.RetryComponent
import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import com.solvezo.empark.data.api.rgpd.privacy.models.EOSPrivacyTermListResponse
import com.solvezo.empark.data.enums.EOSTermsType
import com.solvezo.empark.presentation.shared.events.FinishActivityEvent
import com.solvezo.empark.presentation.shared.webviews.StandardWebViewActivity
import com.google.android.gms.maps.model.LatLng
import com.squareup.picasso.Target
import javax.inject.Inject
import unnamed.AccountStatus
import unnamed.ActiveProductItem
import unnamed.RetryModel
import unnamed.Action
import unnamed.RgpdRoutes
import unnamed.ActivityLifecycleListener
import unnamed.NavigationHelper
import unnamed.ActivityResultHelper
import unnamed.ActivityRoutes
import unnamed.AnalyticsRoutes
import unnamed.AnalyticsTracker
import unnamed.AppBarType
import unnamed.BannerModel
import unnamed.BaseViewModel
import unnamed.BoundKind
import unnamed.CampaignCardModel
import unnamed.CampaignSectionModel
import unnamed.CampaignViewModel
import unnamed.CatalogMapOpenEvent
import unnamed.SecondaryButtonModel
import unnamed.CatalogRouteArgs
import unnamed.ChargingSessionStatusViewModel
import unnamed.DebtInfoPanel
import unnamed.DeepLinkHandler
import unnamed.DeepLinkSource
import unnamed.DialogFactory
import io.reactivex.disposables.CompositeDisposable
import unnamed.RxEventBus
import unnamed.FaqOpenedEvent
import unnamed.GreetingsModel
import unnamed.FeatureFlag
import unnamed.FeatureFlagProvider
import unnamed.HomeAdapter
import unnamed.HomeBinding
import unnamed.NavigationHeaderModel
import unnamed.HomeContract
import unnamed.HomeViewListener
import unnamed.ItemClickListener
import unnamed.LocationPermissionRequester
import unnamed.LocationPermissionSheetFactory
import unnamed.LocationRequester
import unnamed.MenuAnalyticsEvent
import unnamed.MenuItemModel
import unnamed.MenuSection
import unnamed.MenuFeaturedModel
import unnamed.NavigationMenuOptionModel
import unnamed.NavigationMode
import unnamed.OpenedPaymentMethodsEvent
import unnamed.OpenedPromotionWebviewEvent
import com.solvezo.empark.data.enums.OpenedThroughType
import unnamed.ActivityRoute
import unnamed.ParkingFindParksMapEvent
import unnamed.PrimaryButtonModel
import unnamed.ParkingMeterNewSessionEvent
import unnamed.ParkingOptionsView
import unnamed.ParkingScreen
import unnamed.PaymentMethodsRoute
import unnamed.PermissionGroup
import unnamed.PermissionHelper
import unnamed.PicassoImageLoader
import unnamed.PromotionModalFactory
import unnamed.RetryCampaignsModel
import unnamed.RoutingInfo
import unnamed.RxUtils
import unnamed.DividerModel
import unnamed.SessionItem
import unnamed.TopBarState
import unnamed.ViewModelBase
import unnamed.applyPaddingInsets
import unnamed.toCardItem
import unnamed.toVehicleDetails
import unnamed.toVehicleItem
import unnamed.toVehicleSummary
import unnamed.toCampaignWebViewEvent

/**
 * The presenter calls back through both view interfaces; the methods are matched to their
 * interface declarations, and some do not do what their names suggest, so read each body before
 * relying on its name.
 */
class HomeActivity : LocationRequester(), ParkingOptionsView, HomeViewListener {

    companion object

    /**
     * All injected fields are lateinit and are filled by appComponent().inject(this) in onCreate;
     * reading one earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var deepLinkHandler: DeepLinkHandler

    @Inject
    lateinit var presenter: HomeContract

    @Inject
    lateinit var rxBus: RxEventBus

    @Inject
    lateinit var activityNavigator: NavigationHelper

    @Inject
    lateinit var biometricAuthenticator: ActivityLifecycleListener

    @Inject
    lateinit var featureManager: FeatureFlagProvider

    @Inject
    lateinit var emmaFacade: AnalyticsTracker

    /**
     * Assigned in createContentView; setupRecyclerView and applyInsets read binding.recyclerView,
     * so they depend on createContentView having run first.
     */
    private lateinit var binding: HomeBinding
    /**
     * Created in onCreate and disposed and set to null in onDestroy.
     */
    private var subscriptions: CompositeDisposable? = null
    private var toolbarConfig: TopBarState? = null
    /**
     * Each retry tap increments its counter before reloading, and the value is passed as
     * retryCount into the next retry row; showLocationError is the only place that resets both
     * counters to 0.
     */
    private var promotionsRetryCount = 0
    private var activeProductsRetryCount = 0
    private var adapter: HomeAdapter? = null
    /**
     * Keeps the Target objects returned by the image loader strongly reachable until the bitmaps
     * arrive, because Picasso holds targets only weakly. Each showCampaigns call replaces the
     * list, and onDestroy clears it.
     */
    private var campaignTargets: List<Target>? = null
    /**
     * Set by hideLocationError so that showEmptyState can later dismiss this dialog and drop the
     * reference.
     */
    private var warningDialog: AlertDialog? = null
    /**
     * Built during construction, before onCreate. The two lambdas only log whether push
     * notifications ended up enabled or disabled.
     */
    private val notificationPermissionRequester =
        LocationPermissionRequester(
            this, PermissionGroup.NOTIFICATIONS,
            { eventsFacade.logMessage("PERMISSIONS - Push notifications are enabled") },
            { eventsFacade.logMessage("PERMISSIONS - Push notifications are disabled") }
        )

    /**
     * Used by showPrivacyTerms. Any result other than RESULT_OK, including a plain back-out that
     * returns RESULT_CANCELED, finishes the home screen.
     */
    private val termsLauncher = ActivityResultHelper.register(this) { resultCode, _ ->
        if (resultCode != Activity.RESULT_OK) finish()
    }

    /**
     * Used by hideMap, with the same rule as termsLauncher: any result other than RESULT_OK closes
     * home.
     */
    private val modalLauncher = ActivityResultHelper.register(this) { resultCode, _ ->
        if (resultCode != Activity.RESULT_OK) finish()
    }

    /**
     * When getPendingActionUrl returns a value, it is formatted into the debt message; when it
     * returns null, the generic blacklisted message is used instead.
     */
    private fun buildBlacklistedMessage(): String {
        val blacklistDebt = presenter.getPendingActionUrl()
        return if (blacklistDebt != null) {
            stringsManager.getString(R.string.paymentmethod_blacklisted_debt_info_panel_message).format(
                blacklistDebt
            )
        } else {
            stringsManager.getString(R.string.paymentmethod_blacklisted_info_panel_message)
        }
    }

    private fun toMenuItem(item: MenuItemModel): NavigationMenuOptionModel =
        NavigationMenuOptionModel(
            title = stringsManager.getString(item.titleId),
            icon = item.drawableId,
            routingInfo = item.routingInfo
        )

    private fun createDividerItem(): DividerModel = DividerModel()

    /**
     * A null descriptionId gives an empty description rather than null, so every featured item
     * carries a non-null string.
     */
    private fun toFeaturedMenuItem(item: MenuItemModel): MenuFeaturedModel =
        MenuFeaturedModel(
            title = stringsManager.getString(item.titleId),
            description = item.descriptionId?.let {
                stringsManager.getString(it).orEmpty()
            }.orEmpty(),
            icon = item.drawableId,
            routingInfo = item.routingInfo
        )

    /**
     * The header comes first when it is non-null, followed by one model per menu item. Featured
     * items never get dividers, even when withDivider is true. Example: three plain items with
     * withDivider set give item, divider, item, divider, item (five models), because index < size
     * - 1 skips the divider after the last item.
     */
    private fun buildSections(
        navigationHeader: NavigationHeaderModel?, menuItems: List<MenuItemModel>,
        areFeatured: Boolean = false, withDivider: Boolean = false
    ): List<BaseViewModel> {
        val items = mutableListOf<BaseViewModel>().apply {
            navigationHeader?.let(::add)
        }

        val options = mutableListOf<BaseViewModel>()
        menuItems.forEachIndexed { index, item ->
            if (areFeatured) {
                options.add(toFeaturedMenuItem(item))
            } else {
                options.add(toMenuItem(item))
                if (withDivider && index < menuItems.size - 1)
                    options.add(createDividerItem())
            }
        }
        items.addAll(options)
        return items
    }

    /**
     * A null name falls back to the plain greeting label; otherwise the name is formatted into the
     * greeting-with-name string.
     */
    private fun buildGreeting(accountName: String?): String {
        val greeting =
            accountName?.let { name ->
                stringsManager.getString(R.string.home_greetings_with_name)
                    .format(name)
            }
                ?: stringsManager.getString(R.string.home_greetings_label)
        return greeting
    }

    /**
     * The catalog flag picks between the catalog map entry and the locate-parks entry. Both use
     * the same SecondaryButtonModel slot.
     */
    private fun buildCatalogItem(): SecondaryButtonModel =
        if (featureManager.isFeatureEnabled(FeatureFlag.CATALOG_MAP_ENABLED)) {
            SecondaryButtonModel(
                title = stringsManager.getString(R.string.home_catalog_button_label),
                routingInfo = RoutingInfo(
                    route = CatalogRouteArgs.Route(), section = MenuSection.Catalog,
                    null, CatalogMapOpenEvent()
                )
            )
        } else {
            SecondaryButtonModel(
                title = stringsManager.getString(R.string.menu_action_locateparks_label),
                routingInfo = RoutingInfo(
                    route = ActivityRoute.ParkLocationsRoute(), section = MenuSection.LocateParks,
                    ParkingFindParksMapEvent()
                )
            )
        }

    /**
     * Returns the position of the first ActiveProductItem holding an EVSession whose id matches
     * chargingSessionId, paired with that session updated from the status. Example: for models
     * [greeting, banner, EV session 7], status 7 gives index 2. The result is null when the
     * adapter is null or nothing matches.
     */
    private fun findStatusItem(statusViewModel: ChargingSessionStatusViewModel): Pair<Int, SessionItem.EVSession>? {
        val models = adapter?.models ?: emptyList()
        return models.withIndex().firstNotNullOfOrNull { (index, model) ->
            if (model is ActiveProductItem) {
                val item = model.viewModel
                if (item is SessionItem.EVSession && item.id == statusViewModel.chargingSessionId)
                    index to item.updateFromViewModel(statusViewModel)
                else null
            } else null
        }
    }

    private fun onCampaignAction(action: Action, campaign: CampaignViewModel) {
        // Activate goes straight to the presenter with the campaign id; a UriAction is split by
        // its type into in-app navigation or a web view.
        when (action) {
            is Action.Activate -> {
                presenter.activatePromotion(campaign.id)
            }

            is Action.UriAction -> {
                when (action.type) {
                    Action.UriAction.UriType.INAPP -> {
                        handleInAppCampaign(campaign, action)
                    }

                    Action.UriAction.UriType.WEBVIEW -> {
                        handleWebViewCampaign(campaign, action)
                    }
                }
            }
        }
    }

    private fun onItemClick(position: Int) {
        // The type checks run in order, so RetryCampaignsModel is matched before RetryModel. Debt
        // and BlacklistedLegacy banners open the debt panel through showProgress, other banners
        // open the payment methods list, the primary button starts the parking meter flow, and any
        // other model goes to presenter.handleRouteModel.
        when (val item = adapter?.models?.get(position)) {
            is BannerModel -> when (item.type) {
                is AccountStatus.Debt,
                AccountStatus.BlacklistedLegacy -> showProgress()

                else -> openMainScreen()
            }

            is RetryCampaignsModel -> onRetryPromotions()
            is RetryModel -> onRetryActiveProducts()
            is PrimaryButtonModel -> openParkingMeter()
            else -> presenter.handleRouteModel(item)
        }
    }

    private fun registerFinishListener() {
        // Any FinishActivityEvent posted on the bus closes this activity; rxBus.onDestroy is
        // called in onDestroy.
        rxBus.subscribe(FinishActivityEvent::class.java) { finish() }
    }

    private fun navigateToAppSettings() {
        // The "package" URI points the system settings at this app's own details page. If no
        // activity can handle the intent, the exception is logged and a generic error is shown
        // instead of crashing.
        val uri = Uri.fromParts("package", packageName, null)
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
        try {
            startActivity(intent)
        } catch (e: Exception) {
            eventsFacade.logError(e)
            showGenericError()
        }
    }

    private fun handleInAppCampaign(campaign: CampaignViewModel, action: Action.UriAction) {
        // Analytics is sent before navigation, so the event is recorded even if the deep link
        // fails to open.
        eventsFacade
            .dispatchActionEvent(campaign.toVehicleSummary(), success = true)
        // The link is queued first, then navigateToCurrentRoute opens it at once with this activity.
        deepLinkHandler.navigate(action.actionUri, null, false, DeepLinkSource.OTHER)
        deepLinkHandler.navigateToCurrentRoute(this)
    }

    private fun openInfoPage(infoPageUrl: String) {
        eventsFacade
            .dispatchNavigationEvent(OpenedPromotionWebviewEvent(), OpenedThroughType.HOME)
        // The campaign link is pushed into a standard web view with JavaScript allowed and in-page
        // navigation turned off.
        router.navigate(
            this,
            ActivityRoutes.WebViewDestination(
                url = infoPageUrl, titleResId = R.string.vc_title_promotion_infopage,
                allowJavaScript = true, slideFromLeft = true, navigationEnabled = false,
                appBarType = AppBarType.STANDARD, activityClass = StandardWebViewActivity::class.java
            ),
            NavigationMode.PUSH
        )
    }

    private fun handleWebViewCampaign(campaign: CampaignViewModel, action: Action.UriAction) {
        eventsFacade
            .dispatchActionEvent(campaign.toCampaignWebViewEvent(), success = true)
        openInfoPage(action.actionUri)
    }

    private fun openDeveloperSettings() {
        // Opened from the positive button of the warning dialog built in hideLocationError.
        val intent = Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS)
        startActivity(intent)
    }

    private fun openMainScreen() {
        // The navigation event is logged before the payment methods list opens.
        eventsFacade.dispatchNavigationEvent(
            OpenedPaymentMethodsEvent(),
            OpenedThroughType.HOME
        )
        val route = PaymentMethodsRoute.PaymentMethodsListRoute()
        router.navigate(this, route)
    }

    private fun openParkingMeter() {
        emmaFacade.logEvent(MenuAnalyticsEvent())
        // Passing null makes showCurrentLocation start the location flow instead of using known
        // coordinates.
        showCurrentLocation(null)
    }

    private fun onRetryActiveProducts() {
        // The counter is raised and the old sections are cleared before the reload, so a further
        // failure shows the new count in its retry row.
        activeProductsRetryCount++
        adapter?.clearNavigationSections()
        presenter.observeProducts()
    }

    private fun onRetryPromotions() {
        // Same pattern as onRetryActiveProducts, but for the campaign section.
        promotionsRetryCount++
        adapter?.clearCampaigns()
        presenter.loadOwnedCampaigns()
    }

    private fun requestNotificationPermission() {
        // The permission request runs only on Android 13 (TIRAMISU) or later, where posting
        // notifications needs a runtime permission, and only for a logged-in user; resetData
        // follows the request in the same branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            && presenter.isUserLoggedIn()
        ) {
            PermissionHelper.requestPermission(this, notificationPermissionRequester)
            presenter.resetData()
        }
    }

    private fun resetRetryCounts() {
        promotionsRetryCount = 0
        activeProductsRetryCount = 0
    }

    private fun setupRecyclerView() {
        // The adapter starts with an empty mutable list and is filled later by the presenter's
        // callbacks. A campaign card tap logs two analytics events and then opens the same modal
        // the presenter can open through showCampaign.
        adapter = HomeAdapter(
            context = this@HomeActivity, stringsManager = stringsManager, models = mutableListOf(),
            actionClickListener = object : ItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    this@HomeActivity.onItemClick(position)
                }
            },
            onCampaignClick = { campaign ->
                eventsFacade.dispatchActionEvent(
                    campaign.viewModel.toVehicleDetails(),
                    success = true
                )
                emmaFacade.logEvent(campaign.viewModel.toVehicleItem())
                showCampaign(campaign.viewModel)
            }
        )

        with(binding.recyclerView) {
            // Tells RecyclerView that adapter content changes do not change its own size, so it
            // can skip a full layout pass on each update.
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@HomeActivity)
            adapter = this@HomeActivity.adapter
        }
    }

    private fun refreshAuthState() {
        presenter.resetData()
    }

    override fun showProgress() {
        // Both button callbacks set openPaymentMethods to false before dismissing the panel, so
        // the third callback calls showPendingCampaign only when neither button handled the panel
        // first. reloadData runs right after show and does not wait for the panel to close.
        var openPaymentMethods = true
        DebtInfoPanel.create(
            stringsManager, buildBlacklistedMessage(), {
                openPaymentMethods = false
                it.dismiss()
                openMainScreen()
            }, {
                openPaymentMethods = false
                it.dismiss()
                refreshAuthState()
            }, {
                if (openPaymentMethods) presenter.showPendingCampaign()
            }
        ).show(supportFragmentManager, "DEBT_INFO_PANEL_TAG")
        presenter.reloadData()
    }

    override fun hideProgress() {
        // Shows the promotion activation success message as a snackbar.
        showSnackbar(
            stringsManager.getString(
                R.string.promotions_popup_activation_success_label
            )
        )
    }

    override fun showEmptyState() {
        warningDialog?.dismiss()
        warningDialog = null
    }

    override fun onLocationUnavailable() {
        // Without a location, the flow falls back to the list-based parking setup through showMap.
        prepareLocationRequest()
        showMap()
    }

    override fun showRetry() {
        adapter?.clearCampaigns()
    }

    override fun onLocationReceived(location: Location) {
        val latLng = LatLng(location.latitude, location.longitude)
        presenter.onMapClick(latLng)
    }

    override fun showSections(sectionModels: List<ViewModelBase>) {
        adapter?.setModels(sectionModels)
    }

    override fun showCampaign(campaign: CampaignViewModel) {
        // The modal dismisses itself before acting on the chosen campaign action; its second
        // callback asks the presenter whether to show the location hint. presenter.dismissCampaign
        // runs as soon as the modal is shown, not when it closes.
        PromotionModalFactory.createModal(
            stringsManager, campaign, { dialog, action ->
                dialog.dismiss()
                onCampaignAction(action, campaign)
            }, {
                presenter.maybeShowLocationHint()
            }
        ).show(supportFragmentManager, "CAMPAIGN_INFO_PANEL_TAG")
        presenter.dismissCampaign(campaign.id)
    }

    override fun applyInsets() {
        binding.recyclerView.applyPaddingInsets(BoundKind.TOP, BoundKind.BOTTOM)
    }

    override fun showOptionSections(
        offStreetSectionModels: List<MenuItemModel>,
        otherOptionsSectionModels: List<MenuItemModel>
    ) {
        // The off-street options form a featured group under a section header; the other options
        // follow with dividers between them. Both are appended to the adapter as a single list.
        val result = mutableListOf<BaseViewModel>().apply {
            addAll(
                buildSections(
                    NavigationHeaderModel(
                        title = stringsManager.getString(R.string.home_main_section_header_label)
                    ), offStreetSectionModels, areFeatured = true
                )
            )
            addAll(buildSections(null, otherOptionsSectionModels, withDivider = true))
        }
        adapter?.appendActiveProducts(result)
    }

    override fun hideSections() {
        // The sheet's activate button opens this app's settings page, and dismissing the sheet
        // tells the presenter to stop the location reminder.
        LocationPermissionSheetFactory.createBottomSheet(
            stringsManager = stringsManager,
            onActivateLocationPermission = ::navigateToAppSettings,
            onDismiss = { presenter.stopLocationReminder() }
        ).show(
            supportFragmentManager,
            "LOCATION_PERMISSION_REMINDER_INFO_PANEL_TAG"
        )
    }

    override fun setToolbarConfig(toolbarConfig: TopBarState?) {
        this.toolbarConfig = toolbarConfig
    }

    override fun showNoNetwork() {
        // Replaces the active product sections with a retry row that carries the current
        // activeProductsRetryCount.
        adapter?.replaceSectionsWithRetry(
            retryModel = RetryModel(
                RetryComponent.Config(
                    retryText = stringsManager.getString(R.string.active_products_section_error_label),
                    maxRetryText = stringsManager.getString(R.string.common_max_retries_label),
                    retryCount = activeProductsRetryCount
                )
            )
        )
    }

    override fun showRefresh() {
        // Pending deep links are handled only when isLoading, which returns
        // deepLinkHandler.hasCurrentRoute().
        if (isLoading()) deepLinkHandler.navigateToCurrentRoute(this)
    }

    override fun showAccountName(accountName: String?) {
        // The greeting row routes to the FAQ screen when tapped and logs a FaqOpenedEvent.
        val greeting = buildGreeting(accountName)
        val greetingItem =
            GreetingsModel(
                text = greeting,
                routingInfo = RoutingInfo(
                    route = ActivityRoutes.FaqRoute(), MenuSection.Faqs,
                    FaqOpenedEvent()
                )
            )
        adapter?.showGreetings(greetingItem)
    }

    override fun showCampaignId(campaignId: String) {
        presenter.loadCampaignInfo(campaignId)
    }

    override fun showStatus(statusViewModel: ChargingSessionStatusViewModel) {
        // A status with no matching EV session card is ignored. An active session has its card
        // rebuilt in place, and nothing is updated when toCardItem returns null. An inactive
        // session triggers a product reload instead.
        val (index, item) = findStatusItem(statusViewModel) ?: return
        if (item.isActive) {
            val viewModel = item.toCardItem(stringsManager) ?: return
            adapter?.updateItem(index, viewModel)
        } else {
            presenter.observeProducts()
        }
    }

    override fun showCampaigns(campaigns: List<CampaignViewModel>) {
        // Cards are shown at once without images. Each bitmap is then attached by campaign id when
        // its load finishes; for example, three campaigns give three targets, and each one fills
        // only its own card.
        val campaignViewModels = campaigns.map { CampaignCardModel(it) }
        val campaignListModel = CampaignSectionModel(campaignViewModels)
        adapter?.showCampaigns(campaignListModel)

        val targets = campaigns.map { campaign ->
            PicassoImageLoader.loadBitmap(url = campaign.imageUrl) { bitmap ->
                adapter?.updateCampaignBitmap(campaign.id, bitmap)
            }
        }
        this.campaignTargets = targets
    }

    override fun showCoordinates(coordinates: LatLngCoordinates?) {
        // Opens the map-based setup with the given coordinates, which may be null, after logging
        // the same event that showMap logs.
        eventsFacade.dispatchNavigationEvent(ParkingMeterNewSessionEvent(), OpenedThroughType.HOME)
        router.navigate(
            this,
            ParkingScreen.ParkingMapSetupScreen(coordinates),
            NavigationMode.PUSH
        )
    }

    override fun showCurrentLocation(coordinates: LatLngCoordinates?) {
        // prepareLocationRequest runs in both branches. Known coordinates skip the location lookup
        // and go directly to presenter.onMapClick.
        prepareLocationRequest()

        when (coordinates) {
            null -> startLocationFlow()
            else -> presenter.onMapClick(coordinates.toLatLng())
        }
    }

    override fun createContentView(): View {
        binding = HomeBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun showLocationError() {
        // Resets both retry counters and removes the retry rows before asking the presenter to
        // refresh everything.
        resetRetryCounts()
        adapter?.clearRetry()
        presenter.refreshAll()
    }

    override fun hideLocationError() {
        // The stored reference lets showEmptyState dismiss the dialog later. Its positive button
        // opens the developer settings.
        warningDialog = DialogFactory.createAlertDialog(
            context = this, title = stringsManager.getString(R.string.common_warning_alert_title),
            message = stringsManager.getString(R.string.settings_do_not_keep_activities_android),
            positiveButtonTitle = stringsManager.getString(R.string.common_change_label),
            listener = { _, _ -> openDeveloperSettings() }
        )
    }

    override fun showMap() {
        eventsFacade.dispatchNavigationEvent(ParkingMeterNewSessionEvent(), OpenedThroughType.HOME)
        router.navigate(
            this,
            ParkingScreen.ParkingListSetupScreen(),
            NavigationMode.PUSH
        )
    }

    override fun hideMap() {
        // The result comes back to modalLauncher, which finishes home on any result other than
        // RESULT_OK.
        router.navigateForResult(
            this,
            AnalyticsRoutes.ModalRoute(AppBarType.MODAL),
            modalLauncher
        )
    }

    override fun showSelection(model: BannerModel) {
        adapter?.showBanner(model)
    }

    override fun showPrivacyTerms(privacyTerms: EOSPrivacyTermListResponse, termToAccept: EOSTermsType) {
        // A result other than RESULT_OK from the terms screen finishes home through termsLauncher.
        router.navigateForResult(
            this,
            RgpdRoutes.RgpdProductTermsDestination(privacyTerms),
            termsLauncher
        )
    }

    override fun getToolbarConfig(): TopBarState? = toolbarConfig

    override fun onCreate(savedInstanceState: Bundle?) {
        // The order matters: injection fills the lateinit fields, and the view is attached and the
        // adapter built before presenter.initialize, whose callbacks would otherwise hit a null
        // adapter and be dropped.
        super.onCreate(savedInstanceState)
        TelparkApplication.appComponent().inject(this)
        biometricAuthenticator.attachHomeActivity(this)
        registerFinishListener()
        presenter.attachView(this)
        subscriptions = CompositeDisposable()
        setupRecyclerView()
        presenter.initialize()
        requestNotificationPermission()
    }

    override fun onDestroy() {
        // The presenter is released first, then the image targets, the subscriptions and the bus
        // listeners; super.onDestroy runs last.
        presenter.onDestroy()
        campaignTargets = null
        RxUtils.disposeSafely(subscriptions)
        subscriptions = null
        rxBus.onDestroy()
        super.onDestroy()
    }

    override fun onPause() {
        presenter.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter.onAttachContext(this)
    }

    override fun dismiss() {
        adapter?.hideBanner()
    }

    override fun onLanguageChanged() {
        // Re-initializing makes the presenter rebuild the sections, so their labels are resolved
        // again from stringsManager in the new language.
        super.onLanguageChanged()
        presenter.initialize()
    }

    override fun isLoading(): Boolean = deepLinkHandler.hasCurrentRoute()

    override fun showError() {
        val models = adapter?.models ?: emptyList()
        // Example: with two inactive items, presenter.observeProducts is called twice, once per
        // item. Each payable item has its card rebuilt at the same index, and any item whose
        // toCardItem returns null is left unchanged.
        models.forEachIndexed { index, viewModel ->
            if (viewModel is ActiveProductItem) {
                if (!viewModel.viewModel.isActive) presenter.observeProducts()
                if (viewModel.viewModel.isPayable) {
                    viewModel.viewModel.toCardItem(stringsManager)?.let {
                        adapter?.updateItem(index, it)
                    }
                }
            }
        }
    }

    override fun hideError() {
        // Replaces the campaign section with a retry row that carries the current
        // promotionsRetryCount.
        adapter?.showCampaignsWithRetry(
            retryModel = RetryCampaignsModel(
                retryConfig = RetryComponent.Config(
                    retryText = stringsManager.getString(R.string.home_promotions_section_error_label),
                    maxRetryText = stringsManager.getString(R.string.common_max_retries_label),
                    retryCount = promotionsRetryCount
                )
            )
        )
    }

    override fun showRouting(routingInformation: RoutingInfo) {
        // The navigation event and the action event are each sent only when non-null; the route is
        // always pushed afterwards.
        routingInformation.namedData?.let { route ->
            eventsFacade.dispatchNavigationEvent(route, OpenedThroughType.HOME)
        }
        routingInformation.analyticsEvent?.let { event ->
            eventsFacade.dispatchActionEvent(event)
        }
        router.navigate(
            this,
            routingInformation.route,
            NavigationMode.PUSH
        )
    }

    override fun showSuccess() {
        // Tapping the primary button reaches openParkingMeter through onItemClick. The second slot
        // is the catalog or locate-parks button chosen by buildCatalogItem.
        val items = listOf(
            PrimaryButtonModel(
                title = stringsManager.getString(R.string.home_parking_meter_primary_action_button)
            ),
            buildCatalogItem()
        )
        adapter?.setNavigationItems(items)
    }
}
