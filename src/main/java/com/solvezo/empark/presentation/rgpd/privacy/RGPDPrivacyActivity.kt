/*
 * Edits two commercial privacy consents as yes/no radio groups and saves them through the
 * presenter. The presenter's onTermsLoaded stores the terms and onTermsReady fills the groups from
 * them. Every option click sets a dirty flag, which enables the save button and makes exit show an
 * unsaved-changes dialog. Saving builds a new response from the checked options, and onSaveSuccess
 * clears the flag and exits. Other buttons push the privacy web page or the register screen, or
 * open a delete-account confirmation that leads to an Intercom message composer.
 */
package com.solvezo.empark.presentation.rgpd.privacy

import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.common.components.RadioGroupComponent
import com.solvezo.empark.common.components.RadioOption
import com.solvezo.empark.data.api.rgpd.privacy.models.EOSPrivacyTermListResponse
import com.solvezo.empark.data.enums.EOSTermsType
import io.intercom.android.sdk.Intercom
import javax.inject.Inject
import unnamed.RgpdRoutes
import unnamed.BaseActivity
import unnamed.DialogHelper
import io.reactivex.disposables.CompositeDisposable
import unnamed.NavigationMode
import unnamed.Presenter
import unnamed.RGPDPrivacyView
import unnamed.RgpdPrivacyBinding
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.bindClick
import unnamed.disposeSafely

class RGPDPrivacyActivity : BaseActivity(), RGPDPrivacyView {

    @Inject
    lateinit var presenter: Presenter

    /**
     * disposables holds the three button bindings. lifecycleDisposables holds the delete-account
     * link and is disposed in onDestroy.
     */
    private var disposables: CompositeDisposable? = null
    private var lifecycleDisposables: CompositeDisposable? = null
    /**
     * Set only by onTermsLoaded. While null, applyTermsToViews does nothing and
     * collectTermsFromViews returns an empty response.
     */
    private var termsResponse: EOSPrivacyTermListResponse? = null
    /**
     * Drives both the save button's enabled state and whether onActivityExit shows the dialog.
     */
    private var hasUnsavedChanges = false
    private lateinit var binding: RgpdPrivacyBinding

    override fun applyInsets() = Unit

    override fun setToolbarConfig(template: TopBarState?) {
        toolbarConfig = template
    }

    private var toolbarConfig: TopBarState? = TopBarState().update(
        title = {
            localizedContext.getString(R.string.vc_title_privacy)
        },
    )

    /**
     * The toolbar save action and the save button both go through saveTerms.
     */
    override fun onSaveChangesClick() {
        super.onSaveChangesClick()
        saveTerms()
    }

    /**
     * Only stores the response. The views are filled later in onTermsReady.
     */
    override fun onTermsLoaded(privacyResponse: EOSPrivacyTermListResponse?) {
        termsResponse = privacyResponse
    }

    override fun createContentView(): View {
        binding = RgpdPrivacyBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onExitConfirmed() {
        // Cleared first, so any later onActivityExit call takes the exit branch instead of
        // reopening the dialog.
        hasUnsavedChanges = false
        updateSaveButtonState()
        super.onExitConfirmed()
    }

    override fun onActivityExit() {
        // With unsaved changes, exiting is replaced by the dialog, and the base exit and
        // transition are skipped.
        if (hasUnsavedChanges) showUnsavedChangesDialog()
        else {
            super.onActivityExit()
            navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
        }
    }

    override fun getToolbarConfig() = toolbarConfig

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created before setupButtons binds into it. lifecycleDisposables likewise comes before
        // setupDeleteAccountLink.
        disposables = CompositeDisposable()
        navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)
        // Injection must precede attachView and loadTerms, since presenter is lateinit.
        TelparkApplication.appComponent().inject(this)
        presenter.attachView(this)

        lifecycleDisposables = CompositeDisposable()
        setupDeleteAccountLink()
        presenter.loadTerms()
        setupButtons()
        // The flag starts false, so the save button starts disabled.
        updateSaveButtonState()
    }

    override fun onDestroy() {
        presenter.onDestroy()
        lifecycleDisposables?.disposeSafely()
        lifecycleDisposables = null

        super.onDestroy()
    }

    override fun onSaveSuccess() {
        // Clearing the flag before onActivityExit makes it exit directly rather than show the
        // unsaved-changes dialog.
        hasUnsavedChanges = false
        updateSaveButtonState()
        onActivityExit()
    }

    fun markDirty() {
        hasUnsavedChanges = true
        updateSaveButtonState()
    }

    private fun setupButtons() {
        disposables?.bindClick(binding.privacyTitle) {
            navigator().navigate(
                context = this@RGPDPrivacyActivity,
                route = RgpdRoutes.PrivacyWebViewDestination(),
                mode = NavigationMode.PUSH,
            )
        }

        disposables?.bindClick(binding.privacyConfiguration) {
            navigator().navigate(
                context = this@RGPDPrivacyActivity,
                route = RgpdRoutes.RgpdRegisterDestination(),
                mode = NavigationMode.PUSH,
            )
        }

        disposables?.bindClick(binding.saveButton) { saveTerms() }
    }

    private fun saveTerms() {
        val privacyResponse = collectTermsFromViews()
        presenter.saveTerms(privacyResponse)
    }

    /**
     * Fills a new response with only the two commercial term types whose group has a checked
     * option. It sets termAccepted on the same term objects held in termsResponse. For example,
     * data-usage index 0 gives true, index 1 gives false, and no selection leaves that term out.
     * Other term types are always left out.
     */
    private fun collectTermsFromViews(): EOSPrivacyTermListResponse {
        val privacyResponse = EOSPrivacyTermListResponse()

        termsResponse?.privacyTerms?.forEach { term ->
            when {
                term.termType.equals(EOSTermsType.EMPARK_COMERCIAL_TERMS.value) -> {
                    binding.accountRgpdPrivacyDataUsage.getCheckedIndex()?.let { index ->
                        term.termAccepted = index == 0
                        privacyResponse.addTerm(term)
                    }
                }

                term.termType.equals(EOSTermsType.THIRD_COMERCIAL_TERMS.value) -> {
                    binding.accountRgpdPrivacyDataTransfer.getCheckedIndex()?.let { index ->
                        term.termAccepted = index == 0
                        privacyResponse.addTerm(term)
                    }
                }
            }
        }

        return privacyResponse
    }

    private fun setupDeleteAccountLink() {
        // Yes opens the Intercom composer prefilled with a default message. Cancel is the neutral
        // button and only closes the dialog.
        lifecycleDisposables?.bindClick(binding.deleteAccountLink) {
            DialogHelper.showDialog(
                context = this,
                title = localizedContext.getString(R.string.account_delete_account_alert_title),
                message = localizedContext.getString(R.string.account_delete_account_alert_message),
                positiveButtonLabel = localizedContext.getString(R.string.common_yes_button),
                positiveButtonListener = { _, _ ->
                    Intercom.client().displayMessageComposer(
                        localizedContext.getString(R.string.account_delete_account_chat_default_message),
                    )
                },
                neutralButtonLabel = localizedContext.getString(R.string.common_cancel_button),
            )
        }
    }

    override fun onTermsReady() {
        applyTermsToViews()
    }

    /**
     * Uses the same term-type matching as collectTermsFromViews, so each group maps to the same
     * term in both directions.
     */
    private fun applyTermsToViews() {
        termsResponse?.privacyTerms?.forEach { term ->
            when {
                term.termType.equals(EOSTermsType.EMPARK_COMERCIAL_TERMS.value) -> {
                    setupTermToggle(
                        binding.accountRgpdPrivacyDataUsage,
                        getString(R.string.account_privacy_data_usage_text),
                        term.termAccepted,
                    )
                }

                term.termType.equals(EOSTermsType.THIRD_COMERCIAL_TERMS.value) -> {
                    setupTermToggle(
                        binding.accountRgpdPrivacyDataTransfer,
                        getString(R.string.account_privacy_data_transfer_cell_text),
                        term.termAccepted,
                    )
                }
            }
        }
    }

    /**
     * setup gets new options each time. A null isChecked leaves nothing checked, so a later save
     * skips that term.
     */
    private fun setupTermToggle(group: RadioGroupComponent, title: String, isChecked: Boolean?) {
        group.setup(
            RadioGroupComponent.RadioGroupConfig(
                title = title,
                options = createChoiceItems(),
            ),
        )
        // Option 0 is "yes", option 1 is "no"
        isChecked?.let {
            // false checks option 1 ("no") and true checks option 0 ("yes"), matching the index ==
            // 0 test when saving.
            group.checkOption(if (!it) 1 else 0)
        }
    }

    /**
     * Builds new views on each call, so each group gets its own pair. Both options mark the screen
     * dirty when clicked.
     */
    private fun createChoiceItems() = listOf(
        RadioOption(this, null).apply {
            bind(getString(R.string.common_yes_button), false)
            setOnClickListener(createChoiceListener())
        },
        RadioOption(this, null).apply {
            bind(getString(R.string.common_no_button), false)
            setOnClickListener(createChoiceListener())
        },
    )

    private fun createChoiceListener() = object : View.OnClickListener {
        // Any click counts as a change, even one that re-selects the option already checked.
        override fun onClick(v: View) = markDirty()
    }

    private fun updateSaveButtonState() {
        // Enabled only while there are unsaved changes, so saving and exit confirmation both
        // disable it again.
        binding.saveButton.isEnabled = hasUnsavedChanges
    }
}
