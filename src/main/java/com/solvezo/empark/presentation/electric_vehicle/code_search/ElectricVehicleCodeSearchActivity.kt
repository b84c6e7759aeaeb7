/*
 * Shows a screen where the user types a charging code and submits it to the injected presenter,
 * which reports back through the view callbacks `onChargingPointSelected` (go to connector setup)
 * or `showError` (show a warning banner). The submit button is enabled only while the code input
 * is valid, and the IME action goes through the same click handler. `onCreate` must inject
 * dependencies, attach the view and create the disposable container before `setupListeners` runs.
 * The typed code and the error text survive recreation through the saved instance state.
 */
package com.solvezo.empark.presentation.electric_vehicle.code_search

import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.presentation.design_system.banner.BannerComponent
import javax.inject.Inject
import unnamed.ActivityRoutes
import unnamed.AppBarControl
import unnamed.BaseActivity
import unnamed.BoundKind
import unnamed.ElectricVehicleSetup
import unnamed.ChargingPointView
import unnamed.ActivityExitEvent
import unnamed.ChargingCodePresenterContract
import unnamed.SelectedChargingConnector
import io.reactivex.disposables.CompositeDisposable
import unnamed.ElectricVehicleCodeSearchBinding
import unnamed.ElectricVehicleRoute
import unnamed.RxEventBus
import unnamed.FaqOpenedEvent
import com.solvezo.empark.data.enums.OpenedThroughType
import unnamed.ScreenPath
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.applyPaddingInsets
import unnamed.bindClick
import unnamed.disposeSafely
import unnamed.toChargingPointVso

class ElectricVehicleCodeSearchActivity : BaseActivity(), ChargingPointView {

    @Inject lateinit var presenter: ChargingCodePresenterContract

    @Inject lateinit var rxBus: RxEventBus

    private var disposables: CompositeDisposable? = null

    /**
     * The title is a lambda that reads `localizedContext` when the bar is drawn.
     * `setToolbarConfig` can replace this value, and `openHelp` reads whichever config is current
     * to pick the FAQ app bar type.
     */
    private var toolbarConfig: TopBarState? = TopBarState().update(
        title = {
            localizedContext.getString(R.string.vc_title_ev_code_search)
        },
        firstControl = AppBarControl(
            icon = R.drawable.ic_help_s,
            action = ::openHelp,
        ),
    )

    private lateinit var binding: ElectricVehicleCodeSearchBinding

    override fun createContentView(): View {
        binding = ElectricVehicleCodeSearchBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun applyInsets() {
        binding.mainContent.applyPaddingInsets(BoundKind.BOTTOM)
    }

    /**
     * Any `ActivityExitEvent` posted on the bus finishes this screen, whatever the state of the
     * form.
     */
    private fun subscribeToCloseEvents() {
        rxBus.subscribe(ActivityExitEvent::class.java) {
            finish()
        }
    }

    /**
     * The FAQ event is dispatched before navigating, and the FAQ route is told to use the same app
     * bar type as this screen.
     */
    private fun openHelp() {
        eventsFacade.dispatchNavigationEvent(FaqOpenedEvent(), OpenedThroughType.NONE)

        navigator().navigate(
            context = this,
            route = ActivityRoutes.FaqRoute(
                path = ScreenPath.ELECTRIC_VEHICLE,
                appBarType = TopBarState.typeOf(getToolbarConfig()),
            ),
        )
    }

    /**
     * This runs at setup, on every input change and after state restore, so the button always
     * reflects the current validity.
     */
    private fun updateSubmitButton() {
        binding.submitButton.isEnabled = binding.codeInput.isValid()
    }

    /**
     * Both `bindClick` calls are skipped silently if `disposables` is null, so `onCreate` creates
     * it before calling this. Submit checks validity again because the click may arrive through
     * `performClick` from the IME action.
     */
    private fun setupListeners() {
        updateSubmitButton()

        disposables?.let { cd ->
            cd.bindClick(binding.submitButton) {
                if (binding.codeInput.isValid()) {
                    presenter.enterCode(binding.codeInput.getInputText())
                }
            }
        }

        disposables?.let { cd ->
            cd.bindClick(binding.mainContent) {
                dismissKeyboard()
            }
        }

        binding.codeInput.setOnInputChanged {
            updateSubmitButton()
        }

        binding.codeInput.setOnImeActionPressed {
            binding.submitButton.performClick()
        }
    }

    private fun dismissKeyboard() {
        binding.codeInput.clearFocus()
        hideKeyboard(binding.root)
    }

    /**
     * The presenter's selected connector is converted for the setup route, and the `CODE` flow
     * context marks that the charging point came from a typed code.
     */
    override fun onChargingPointSelected(chargingPoint: SelectedChargingConnector) {
        navigator().navigate(
            context = this,
            route = ElectricVehicleRoute.SetupRoute(
                station = chargingPoint.toChargingPointVso(),
                flowContext = ElectricVehicleSetup.FlowContext.CODE,
            ),
        )
    }

    fun onContentHidden() = Unit

    override fun getToolbarConfig() = toolbarConfig
    override fun setToolbarConfig(toolbarConfig: TopBarState?) {
        this.toolbarConfig = toolbarConfig
    }

    override fun onActivityExit() {
        super.onActivityExit()
        navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    /**
     * The error text is kept so that `onSaveInstanceState` can persist it; a null error is shown
     * as an empty banner text.
     */
    private var errorText: String? = null
    override fun showError(errorText: String?) {
        this.errorText = errorText
        binding.errorBanner.setup(
            BannerComponent.SetupConfig(
                config = BannerComponent.Severity.WARNING,
                text = errorText.orEmpty(),
            ),
        )
    }

    /**
     * Injection must come before `attachView` because `presenter` and `rxBus` are lateinit fields
     * filled by the component.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)

        TelparkApplication.appComponent().inject(this)

        presenter.attachView(this)

        subscribeToCloseEvents()

        disposables = CompositeDisposable()

        setupListeners()
    }

    /**
     * `disposables` is set to null after disposal, so any later `setupListeners` call binds no
     * clicks.
     */
    override fun onDestroy() {
        disposables.disposeSafely()
        disposables = null

        presenter.onDestroy()

        rxBus.onDestroy()

        super.onDestroy()
    }

    /**
     * These keys must match the ones written in `onSaveInstanceState`. A null saved error leaves
     * the banner as it is, and the keyboard is dismissed after the input text is restored.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        // restore input
        savedInstanceState.getString("CODE_INPUT")?.let { text ->
            binding.codeInput.setInputText(text)
        }

        // restore error banner
        savedInstanceState.getString("ERROR_BANNER_TEXT")?.let { text ->
            showError(text)
        }

        updateSubmitButton()
        dismissKeyboard()
    }

    /**
     * `errorText` may be null; it is then stored as null and skipped on restore.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("CODE_INPUT", binding.codeInput.getInputText())
        outState.putString("ERROR_BANNER_TEXT", errorText)
        super.onSaveInstanceState(outState)
    }

    companion object
}
