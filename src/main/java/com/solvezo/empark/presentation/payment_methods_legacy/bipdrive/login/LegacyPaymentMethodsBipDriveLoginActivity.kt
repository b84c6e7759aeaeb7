/*
 * Shows a login form for an external driving account and hands the entered credentials to the
 * presenter. The presenter answers through the view methods: openLogin starts the app's own login
 * screen, and showObeSelection opens the OBE list screen through resultLauncher. When that screen
 * finishes with RESULT_OK, handleLoginResult passes its result on to this screen's caller and
 * closes this screen. onCreate must inject, attach the view and only then build the views, because
 * the login button is bound only after the loading dialog exists.
 */
package com.solvezo.empark.presentation.payment_methods_legacy.bipdrive.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.payment_methods.models.EOSBipDriveOBE
import javax.inject.Inject
import unnamed.BaseDetailActivity
import unnamed.ClickableLink
import unnamed.LegacyPaymentMethodsBipDriveLoginBinding
import unnamed.LegacyPaymentMethodsBipDriveLoginPresenter
import unnamed.LegacyPaymentMethodsBipDriveLoginView
import unnamed.LoadingDialog
import unnamed.LoginIntentFactory
import unnamed.ModalTransition
import unnamed.NavigationCommand
import unnamed.NavigationTransition
import unnamed.TextFormatter
import unnamed.TopBarState
import unnamed.bindToClick
import unnamed.disposeSafely

class LegacyPaymentMethodsBipDriveLoginActivity : BaseDetailActivity(),
    LegacyPaymentMethodsBipDriveLoginView {

    private lateinit var binding: LegacyPaymentMethodsBipDriveLoginBinding

    private var loadingDialog: LoadingDialog? = null

    @Inject
    lateinit var presenter: LegacyPaymentMethodsBipDriveLoginPresenter

    /**
     * Its title is a lambda, so the string is resolved when the toolbar reads it, not while the
     * field is initialised.
     */
    private var toolbarConfig: TopBarState? = TopBarState(
        title = { getString(R.string.vc_title_login_bipdrive) }
    )

    /**
     * Registered as a field initialiser so it exists before the activity starts, which
     * registerForActivityResult requires.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            handleLoginResult(it)
        }

    //region CALLBACKS & INTERFACE
    override fun getToolbarConfig(): TopBarState? = toolbarConfig

    override fun setToolbarConfig(config: TopBarState?) {
        toolbarConfig = config
    }

    override fun createRootView(): View {
        binding = LegacyPaymentMethodsBipDriveLoginBinding.inflate(layoutInflater)
        return binding.root
    }

    private fun onSubmitClicked() = submitCredentials()

    private fun onFooterLinkClicked() = openBipDriveApp()
    //endregion

    //region HELPER METHODS
    private fun handleLoginResult(activityResult: ActivityResult) {
        // A cancelled or failed selection leaves this screen open so the user can try again.
        if (activityResult.resultCode == Activity.RESULT_OK) {
            setResult(activityResult.resultCode, activityResult.data)
            this.finish()
        }
    }

    private fun submitCredentials() {
        hideKeyboard()
        // Sends the raw field text as read; any checking of the values happens in the presenter.
        presenter.login(
            binding.username.getInputText(),
            binding.password.getInputText()
        )
    }

    /**
     * Gives the helper the target package and activity, a store link and a web fallback. Which of
     * these opens is decided inside openAppOrStore.
     */
    private fun openBipDriveApp() = TelparkApplication.Companion.openAppOrStore(
        context = this,
        packageName = "com.bipdrive.appmovil",
        activity = "com.bipdrive.appmovil",
        marketIntentLink = "market://details?id=com.bipdrive.appmovil",
        webMarketFallback = "https://play.google.com/store/apps/details?id=com.bipdrive.appmovil"
    )

    private fun setupLoginButton(binding: LegacyPaymentMethodsBipDriveLoginBinding) {
        binding.loginButton.button.text = getString(R.string.bipdrive_login_button)
        // The loading dialog handles the click binding. If the dialog were still null, the button
        // would get no click handler at all.
        loadingDialog?.let { loadingDialog ->
            loadingDialog.bindToClick(
                binding.loginButton.root
            ) { onSubmitClicked() }
        }
    }

    private fun setupViews() {
        // This assignment must come before setupLoginButton, which reads loadingDialog.
        loadingDialog = LoadingDialog()
        setupLoginButton(binding)
        setupFooter(binding)
    }

    private fun setupFooter(binding: LegacyPaymentMethodsBipDriveLoginBinding) {
        val linkBit = ClickableLink(
            getString(R.string.bipdrive_signin_footer_link)
        ) { onFooterLinkClicked() }

        binding.footer.text = TextFormatter.buildLinkedText(
            this,
            getString(R.string.bipdrive_signin_footer),
            linkBit
        )

        // Without this movement method, the clickable span in the footer text would not respond to
        // taps.
        binding.footer.movementMethod = LinkMovementMethod.getInstance()
    }
    //endregion

    //region ACTIVITY LIFECYCLE
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before attachView, which uses the injected presenter.
        TelparkApplication.Companion
            .appComponent()
            .inject(this)

        navigationHelper.applyTransition(this, ModalTransition.ACTIVITY_ENTER)

        presenter.attachView(this)
        // Reads the lateinit binding, so the base class must already have called createRootView.
        setupViews()
    }

    override fun onDestroy() {
        presenter.onDestroy()
        // The dialog is disposed and then cleared, so later code cannot touch a disposed instance.
        loadingDialog?.dispose()
        loadingDialog = null
        super.onDestroy()
    }

    override fun onNavigateBack() {
        super.onNavigateBack()
        // The exit transition is applied after the base class handles back, to pair with the
        // ACTIVITY_ENTER transition applied in onCreate.
        navigationHelper.applyTransition(this, ModalTransition.ACTIVITY_EXIT)
    }
    //endregion

    //region INTERFACE DELEGATION
    override fun openLogin(email: String?, password: String?) {
        // Pre-fills the login screen with the credentials the presenter passes in; either value
        // may be null.
        val intent = LoginIntentFactory.create(
            getActivityContext(),
            email,
            password
        )

        startIntent(intent)
    }

    /**
     * The credentials travel with the list so the next screen can create the payment method
     * without asking again. Launching through resultLauncher routes that screen's result to
     * handleLoginResult.
     */
    override fun showObeSelection(
        obes: ArrayList<EOSBipDriveOBE>,
        email: String,
        password: String
    ) = navigationHelper.navigate(
        context = this,
        command = NavigationCommand.ObeSelection(
            obes = obes,
            username = email,
            password = password
        ),
        launcher = resultLauncher,
        transition = NavigationTransition.PUSH
    )

    /**
     * Left empty, so this screen adds no inset handling of its own.
     */
    override fun setupEdgeEffects() {
    }
    //endregion
}
