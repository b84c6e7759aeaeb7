/*
 * Shows the onboarding pager with an indicator and two buttons that push the register or login
 * screen, each sending a navigation event first. onCreate runs in order: inject, subscribe to
 * finish events, reset the events facade, and attach this view to the presenter before initialize
 * asks it to load pages. If the deep-link handler holds a pending Login route, onCreate follows
 * that route, and finally it dispatches the shown event. onDestroy releases the bus, the presenter
 * and the subscriptions before calling super.
 */
package com.solvezo.empark.presentation.onboarding

import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.presentation.shared.events.FinishActivityEvent
import javax.inject.Inject
import unnamed.AuthScreen
import unnamed.BaseActivity
import unnamed.BoundKind
import unnamed.DeepLinkHandler
import io.reactivex.disposables.CompositeDisposable
import unnamed.RxEventBus
import unnamed.MenuSection
import unnamed.ModelsAdapter
import unnamed.NavigationMode
import unnamed.OnBoardingBinding
import unnamed.OnBoardingPageModel
import unnamed.OnBoardingPresenter
import unnamed.OnBoardingShownEvent
import unnamed.OnBoardingView
import unnamed.OpenedSignInEvent
import com.solvezo.empark.data.enums.OpenedThroughType
import unnamed.RegisterNavigationEvent
import unnamed.ServiceType
import unnamed.TopBarState
import unnamed.applyMarginInsets
import unnamed.disposeSafely
import unnamed.bindClick

class OnBoardingActivity : BaseActivity(), OnBoardingView {

    private lateinit var binding: OnBoardingBinding

    @Inject
    lateinit var presenter: OnBoardingPresenter

    @Inject
    lateinit var rxBus: RxEventBus

    @Inject
    lateinit var deepLinkHandler: DeepLinkHandler

    private var disposables: CompositeDisposable? = null

    /**
     * Starts null, so no top bar configuration exists unless setToolbarConfig supplies one.
     */
    private var toolbarConfig: TopBarState? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TelparkApplication.appComponent().inject(this)

        subscribeToFinishEvents()
        // Reset before the OnBoardingShownEvent is dispatched at the end of onCreate.
        eventsFacade.reset()

        // Attached before initialize, because initialize calls presenter.loadPages while the view
        // is registered.
        presenter.attachView(this)

        disposables = CompositeDisposable()

        initialize()

        // Only a pending Login route is followed here; any other current route is left untouched.
        if (deepLinkHandler.hasCurrentRoute() && deepLinkHandler.getCurrentRoute() == MenuSection.Login) {
            deepLinkHandler.navigateToCurrentRoute(this)
        }

        eventsFacade.dispatchNavigationEvent(OnBoardingShownEvent(), OpenedThroughType.NONE)
    }

    override fun onDestroy() {
        rxBus.onDestroy()
        presenter.onDestroy()
        disposeSafely(disposables)
        disposables = null

        super.onDestroy()
    }

    // <editor-fold desc="Presentation">

    override fun getToolbarConfig(): TopBarState? = toolbarConfig

    override fun setToolbarConfig(config: TopBarState?) {
        toolbarConfig = config
    }

    override fun applyInsets() {
        // Only the pager gets a top margin from the insets.
        binding.viewPager.applyMarginInsets(BoundKind.TOP)
    }

    override fun createContentView(): View {
        binding = OnBoardingBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun showPages(models: List<OnBoardingPageModel>) {
        val adapter = ModelsAdapter(this, models)

        binding.viewPager.let {
            it.adapter = adapter
            // Set to the page count so that every page stays built. For example, three models give
            // a limit of 3.
            it.offscreenPageLimit = models.size
            // Attached after the adapter is set, so the indicator sees the pages.
            binding.pageIndicator.attachViewPager(it)
        }
    }

    // </editor-fold>

    // <editor-fold desc="Rx Events">

    private fun subscribeToFinishEvents() {
        rxBus.subscribe(FinishActivityEvent::class.java) {
            finish()
        }
    }

    // </editor-fold>

    // <editor-fold desc="Model Translations">

    override fun pageModelFor(modelType: ServiceType) = when (modelType) {
        ServiceType.SUMMARY -> {
            OnBoardingPageModel(R.drawable.il_vehicle, getString(R.string.on_boarding_summary_page_title))
        }
        ServiceType.PARKING_METER -> {
            OnBoardingPageModel(
                R.drawable.il_parking_meter, getString(R.string.on_boarding_parking_meter_page_title)
            )
        }
        ServiceType.ELECTRIC_VEHICLE -> {
            OnBoardingPageModel(
                R.drawable.il_electric_vehicle, getString(R.string.on_boarding_electric_vehicle_page_title)
            )
        }
    }

    // </editor-fold>

    // <editor-fold desc="User Interaction">

    private fun initialize() {
        presenter.loadPages()
        bindButtons()
    }

    private fun navigateToRegister() {
        // The event is dispatched before the push, so it is sent even though the screen changes
        // right after.
        eventsFacade.dispatchNavigationEvent(RegisterNavigationEvent(), OpenedThroughType.NONE)
        navigator().navigate(
            this, AuthScreen.Register(), NavigationMode.PUSH
        )
    }

    private fun navigateToLogin() {
        eventsFacade.dispatchNavigationEvent(OpenedSignInEvent(), OpenedThroughType.NONE)
        navigator().navigate(
            this, AuthScreen.Login(), NavigationMode.PUSH
        )
    }

    /**
     * Configure register and login button click events.
     */
    private fun bindButtons() {
        // Registers the clicks only while disposables exists; onCreate creates it before
        // initialize calls this method.
        disposables?.let {
            it.bindClick(binding.registerButton) {
                navigateToRegister()
            }
        }

        disposables?.let {
            it.bindClick(binding.loginButton) {
                navigateToLogin()
            }
        }
    }

    // </editor-fold>
}
