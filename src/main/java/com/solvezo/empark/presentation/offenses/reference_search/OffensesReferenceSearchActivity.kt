/*
 * Lets the user type an offense reference, checks it with the field's validation and opens the
 * offenses list by reference, carrying an OffenseExploreRequest taken from the launching intent.
 * onCreate injects dependencies, subscribes to the bus, creates the disposable container, and only
 * then builds the form, because setupForm binds its clicks and touches only while that container
 * exists. Every text change re-runs validation and sets the search button's enabled state. Both
 * the search button and the keyboard action lead to navigateToOffensesList. The typed text is
 * saved and restored across recreation under a single bundle key.
 */
package com.solvezo.empark.presentation.offenses.reference_search

import com.solvezo.empark.data.api.offenses.models.OffensePaymentType
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.offenses.models.OffenseExploreRequest
import com.solvezo.empark.presentation.design_system.forms.FormTextFieldComponent
import javax.inject.Inject
import unnamed.ActivityRoutes
import unnamed.AppBarControl
import unnamed.BaseActivity
import io.reactivex.disposables.CompositeDisposable
import unnamed.RxEventBus
import unnamed.FaqOpenedEvent
import unnamed.OffenseRoute
import com.solvezo.empark.data.enums.OpenedThroughType
import unnamed.PlaceholderView
import unnamed.ReferenceSearchBinding
import unnamed.ScreenArgumentKey
import unnamed.ScreenPath
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.disposeSafely
import unnamed.bindClick
import unnamed.bindTouches

/**
 * Screen that searches offenses by reference.
 */
class OffensesReferenceSearchActivity : BaseActivity() {

    /**
     * Set in createContentView; setupForm reads it during onCreate after super.onCreate, so it
     * must already be set by then or the lateinit access throws.
     */
    private lateinit var binding: ReferenceSearchBinding

    @Inject
    lateinit var rxBus: RxEventBus

    /**
     * Holds the click and touch subscriptions. It is created in onCreate, then disposed and nulled
     * in onDestroy; the null-checked blocks in setupForm add nothing while it is null.
     */
    private var disposables: CompositeDisposable? = null

    /**
     * The title is a lambda, so the string is read from localizedContext when the bar asks for it.
     * The single control shows the help icon and calls navigateToHelp.
     */
    private var toolbarConfig: TopBarState? = TopBarState()
        .update(title = { localizedContext.getString(R.string.vc_title_offenses_reference_search) },
            firstControl =
                AppBarControl(
                    icon = R.drawable.ic_help_s,
                    action = ::navigateToHelp
                )
        )

    override fun applyInsets() {}

    override fun onActivityExit() {
        super.onActivityExit()
        navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before subscribeToFinishEvents, which uses the injected rxBus.
        TelparkApplication.appComponent().inject(this)
        subscribeToFinishEvents()

        navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)

        // Created before setupForm, so the search button and the outside-touch binding are
        // actually registered.
        disposables = CompositeDisposable()

        // On a fresh start this is null, and the field then starts empty. On API 33 and above the
        // typed lookup is used; older versions use the untyped call with a safe cast, so a stored
        // value that is not a String also gives null.
        val restoredRefInput: String? = if (savedInstanceState != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                savedInstanceState.getSerializable(
                    REFERENCE_INPUT_BUNDLE_KEY,
                    String::class.java
                )
            } else {
                @Suppress("DEPRECATION") savedInstanceState.getSerializable(REFERENCE_INPUT_BUNDLE_KEY) as? String
            }
        } else {
            null
        }

        setupForm(restoredRefInput)
    }

    override fun onDestroy() {
        rxBus.onDestroy()
        disposeSafely(disposables)
        disposables = null
        super.onDestroy()
    }

    // <editor-fold desc="Presentation">

    override fun getToolbarConfig(): TopBarState? = toolbarConfig

    override fun setToolbarConfig(config: TopBarState?) {
        toolbarConfig = config
    }

    override fun createContentView(): View {
        binding = ReferenceSearchBinding.inflate(layoutInflater)
        return binding.root
    }

    // </editor-fold>

    // <editor-fold desc="User Interaction">

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores the current field text under the key that onCreate reads back after recreation.
        outState.putSerializable(REFERENCE_INPUT_BUNDLE_KEY, binding.referenceField.inputText)
        super.onSaveInstanceState(outState)
    }

    // </editor-fold>

    private fun subscribeToFinishEvents() {
        // Any bus event of type PlaceholderView closes this screen.
        rxBus.subscribe(PlaceholderView::class.java) {
            finish()
        }
    }

    /**
     * errorsVisible starts false, so errors stay hidden until the first text change or keyboard
     * action calls showErrors.
     */
    private fun setupForm(restoredRefInput: String?) {
        // setup reference input field:
        binding.referenceField.setup(
            FormTextFieldComponent.SetupConfig(
                inputText = restoredRefInput ?: "",
                isEnabled = true,
                validations = listOf(binding.referenceField.createValidation()),
                errorsVisible = false,
                onTextChange = { inputField, _ ->
                    inputField.showErrors()
                    refreshSearchEnabled()
                },
                onIMEActionPressed = { inputField, _ ->
                    inputField.showErrors()
                    if (inputField.isValid()) {
                        // The keyboard action checks validity itself, because it does not go
                        // through the disabled search button.
                        navigateToOffensesList()
                    }
                }
            )
        )

        // Configure search button click events
        disposables?.let {
            it.bindClick(binding.searchButton) {
                navigateToOffensesList()
            }
        }

        // Tapping outside the field clears its focus and hides the keyboard
        disposables?.let {
            it.bindTouches(
                binding.mainLayout
            ) { motionEvent ->
                if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP) {
                    binding.mainLayout.requestFocus()
                    hideKeyboard()
                }
            }
        }

        // Sets the first button state from the initial text. For example, a restored valid
        // reference enables search at once.
        refreshSearchEnabled()
    }

    // <editor-fold desc="Help">

    private fun navigateToHelp() {
        eventsFacade.dispatchNavigationEvent(FaqOpenedEvent(), OpenedThroughType.NONE)

        val route = ActivityRoutes.FaqRoute(
            path = ScreenPath.OFFENSES_DETAIL
        )

        navigator().navigate(this, route)
    }

    // </editor-fold>

    // <editor-fold desc="Search Offenses">

    private fun navigateToOffensesList() {
        // The request is read from the intent again each time a search is triggered. The same
        // version split and safe cast apply as for the bundle in onCreate.
        val request = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(
                ScreenArgumentKey.OFFENSES_EXPLORE_REQUEST.key, OffenseExploreRequest::class.java
            )
        } else {
            @Suppress("DEPRECATION") intent.getSerializableExtra(ScreenArgumentKey.OFFENSES_EXPLORE_REQUEST.key) as? OffenseExploreRequest
        }
        searchByReference(request, reference = binding.referenceField.inputText)
    }

    private fun searchByReference(offenseExploreRequest: OffenseExploreRequest?, reference: String?) {
        // A missing request or reference means an earlier step failed, so show a generic error.
        if (offenseExploreRequest == null || reference == null) {
            showGenericError()
        } else {
            // Writes the reference into the request object taken from the intent, then passes that
            // object to the list route with the BY_REFERENCE payment type.
            offenseExploreRequest.reference = reference
            navigator().navigate(
                this,
                OffenseRoute.ListRoute(offenseExploreRequest, OffensePaymentType.BY_REFERENCE),
            )
        }
    }

    // </editor-fold>

    // <editor-fold desc="Search UI Changes">

    private fun refreshSearchEnabled() {
        // Called on every text change and once at the end of setupForm, so the button always
        // matches the field's current validity.
        val enabled = binding.referenceField.isValid()
        setSearchButtonEnabled(enabled)
    }

    private fun setSearchButtonEnabled(enabled: Boolean) {
        binding.searchButton.setEnabled(enabled)
    }

    // </editor-fold>

    companion object {

        private const val REFERENCE_INPUT_BUNDLE_KEY = "REFERENCE_INPUT"
    }
}
