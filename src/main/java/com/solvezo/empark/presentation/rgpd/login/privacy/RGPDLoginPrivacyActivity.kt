/*
 * Lets the user accept the privacy policy and answer two yes/no commercial-consent questions.
 * onCreate injects dependencies, attaches the presenter and builds the radio groups with Confirm
 * disabled. It then either restores a saved TermsViewModel or asks the presenter to load one.
 * showTerms stores the model, pre-checks the known answers and enables Confirm. Confirm writes the
 * answers back into that model and calls saveTerms. onTermsSaved posts LoginFieldEvent and closes
 * the screen. The termsViewModel field is the state shared by these steps and by
 * onSaveInstanceState.
 */
package com.solvezo.empark.presentation.rgpd.login.privacy

import android.os.Build
import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.common.components.RadioGroupComponent
import com.solvezo.empark.common.components.RadioOption
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import unnamed.ActivityRgpdLoginPrivacyBinding
import unnamed.BaseActivity
import unnamed.BoundKind
import unnamed.RxEventBus
import unnamed.LoginFieldEvent
import unnamed.LoginPrivacyPresenter
import unnamed.LoginPrivacyView
import unnamed.TermsViewModel
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.applyMarginInsets
import unnamed.disposeSafely
import unnamed.bindClick

class RGPDLoginPrivacyActivity : BaseActivity(), LoginPrivacyView {

    @Inject
    lateinit var presenter: LoginPrivacyPresenter

    @Inject
    lateinit var rxBus: RxEventBus

    /**
     * Created in onCreate before setupViews; bindClick is called through ?., so the confirm click
     * would not be bound if this were still null.
     */
    private var disposables: CompositeDisposable? = null
    private var toolbarConfig: TopBarState? = TopBarState().update({
        localizedContext.getString(R.string.privacy_policy)
    })

    /**
     * Assigned in createContentView; setupViews and every other binding access fail with
     * UninitializedPropertyAccessException if it is read earlier.
     */
    private lateinit var binding: ActivityRgpdLoginPrivacyBinding
    private var termsViewModel: TermsViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before presenter and rxBus are touched, because both are lateinit and filled
        // here.
        TelparkApplication.appComponent().inject(this)
        navigator().applyTransition(this@RGPDLoginPrivacyActivity, TransitionType.ACTIVITY_ENTER)

        disposables = CompositeDisposable()

        // The view is attached before restoreTermsState may call loadTerms.
        presenter.attachView(this)
        // setupViews runs before restoring, so showTerms checks options on groups that are already
        // built and re-enables the button that setup disabled.
        setupViews()
        restoreTermsState(savedInstanceState)
    }

    private fun restoreTermsState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            // On API 33 and later the typed overload is used. On older versions the as? cast turns
            // a wrong type into null, which falls back to loadTerms.
            val savedTerms = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                savedInstanceState.getSerializable(SAVED_TERMS_VIEW_MODEL_KEY, TermsViewModel::class.java)
            } else {
                @Suppress("DEPRECATION")
                savedInstanceState.getSerializable(SAVED_TERMS_VIEW_MODEL_KEY) as? TermsViewModel
            }

            if (savedTerms != null) {
                showTerms(savedTerms)
                // Skips loading so the user's unconfirmed choices from before recreation are kept.
                return
            }
        }
        presenter.loadTerms()
    }

    private fun setRadioSelection(
        radioGroup: RadioGroupComponent,
        isAccepted: Boolean,
    ) {
        // Index 0 is the "yes" option and index 1 is "no", matching createYesNoOptions.
        if (isAccepted) {
            radioGroup.checkOption(0)
        } else {
            radioGroup.checkOption(1)
        }
    }

    private fun setupViews() {
        binding.thirdComercialTermsRadioButtonGroup.setup(
            RadioGroupComponent.RadioGroupConfig(
                getString(R.string.account_privacy_data_transfer_cell_text),
                createYesNoOptions(),
            )
        )
        binding.emparkComercialTermsRadioGroup.setup(
            RadioGroupComponent.RadioGroupConfig(
                getString(R.string.account_privacy_data_usage_text),
                createYesNoOptions(),
            )
        )
        disposables?.bindClick(binding.confirmButton, action = ::onConfirmButtonClick)
        // Stays disabled until showTerms supplies a model to write into.
        binding.confirmButton.setEnabled(false)
    }

    private fun onConfirmButtonClick() {
        // With no model loaded yet, a click does nothing.
        termsViewModel?.apply {
            // Confirming always accepts the privacy term. Each commercial answer may be null when
            // its group has no option checked.
            privacyTerm.termAccepted = true
            thirdPartyCommercialTerm.termAccepted = getRadioSelection(binding.thirdComercialTermsRadioButtonGroup)
            emparkCommercialTerm.termAccepted = getRadioSelection(binding.emparkComercialTermsRadioGroup)
            presenter.saveTerms(termsViewModel!!)
        }
    }

    // Option 0 is "yes", option 1 is "no"; no selection gives null
    private fun getRadioSelection(radioGroup: RadioGroupComponent): Boolean? = radioGroup.getCheckedIndex()?.let {
        when (it) {
            0 -> true
            1 -> false
            else -> null
        }
    }

    private fun createYesNoOptions(): List<RadioOption> {
        // Each call builds two new unchecked options, so the two groups never share RadioOption
        // instances.
        val list = Array(2) { RadioOption(this, null) }
        list[0].bind(getString(R.string.common_yes_button), false)
        list[1].bind(getString(R.string.common_no_button), false)

        return listOf(*list)
    }

    override fun initObservers() = Unit

    override fun showTerms(termsViewModel: TermsViewModel) {
        this.termsViewModel = termsViewModel

        // A null answer leaves the group with nothing checked.
        termsViewModel.thirdPartyCommercialTerm.termAccepted?.let {
            setRadioSelection(binding.thirdComercialTermsRadioButtonGroup, it)
        }

        termsViewModel.emparkCommercialTerm.termAccepted?.let {
            setRadioSelection(binding.emparkComercialTermsRadioGroup, it)
        }

        binding.confirmButton.setEnabled(true)
    }

    override fun onTermsSaved() {
        // Subscribers are notified through the bus before the screen finishes.
        rxBus.post(LoginFieldEvent())
        navigator().applyTransition(this@RGPDLoginPrivacyActivity, TransitionType.ACTIVITY_EXIT)
        finish()
    }

    override fun onActivityExit() {
        super.onActivityExit()

        navigator().applyTransition(this@RGPDLoginPrivacyActivity, TransitionType.ACTIVITY_EXIT)
    }

    override fun applyInsets() {
        binding.confirmButton.applyMarginInsets(BoundKind.BOTTOM)
    }

    override fun setToolbarConfig(toolbarConfig: TopBarState?) {
        this.toolbarConfig = toolbarConfig
    }

    override fun getToolbarConfig(): TopBarState? = toolbarConfig

    override fun createContentView(): View {
        binding = ActivityRgpdLoginPrivacyBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onDestroy() {
        // The bus, presenter and click disposables are released before super.onDestroy.
        rxBus.onDestroy()
        presenter.onDestroy()
        disposeSafely(disposables)
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Copies the current radio selections into the model before serializing it, so unconfirmed
        // answers survive recreation. If no model has loaded yet, nothing is saved and onCreate
        // loads the terms again.
        termsViewModel?.apply {
            thirdPartyCommercialTerm.termAccepted = getRadioSelection(binding.thirdComercialTermsRadioButtonGroup)
            emparkCommercialTerm.termAccepted = getRadioSelection(binding.emparkComercialTermsRadioGroup)

            outState.putSerializable(SAVED_TERMS_VIEW_MODEL_KEY, this)
        }
        super.onSaveInstanceState(outState)
    }

    companion object {
        private const val SAVED_TERMS_VIEW_MODEL_KEY = "SAVED_TERMS_VIEW_MODEL_KEY"
    }
}
