/*
 * Shows a BipDrive login form, sends the typed email and password to the injected presenter, and
 * passes a successful result from the OBE list screen back to the activity that opened this one.
 * onCreate injects dependencies, attaches the presenter to this view, and only then builds the
 * views. The presenter answers through navigateToObeList or openCredentialsDialog. The OBE list is
 * started through activityLauncher, whose callback finishes this screen only when that list
 * returns RESULT_OK. The disposable container made in initViews holds the login click subscription
 * until onDestroy disposes it.
 */
package com.solvezo.empark.presentation.payment_methods.bipdrive.login

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.activity.result.ActivityResult
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.payment_methods.models.EOSBipDriveOBE
import javax.inject.Inject
import unnamed.NavigationMode
import unnamed.BaseActivity
import unnamed.DialogFactory
import io.reactivex.disposables.CompositeDisposable
import unnamed.LifecycleEvent
import unnamed.LinkSpanHelper
import unnamed.NavigationDestination
import unnamed.PaymentMethodsBipDriveLoginBinding
import unnamed.PaymentMethodsBipDriveLoginPresenter
import unnamed.PaymentMethodsBipDriveLoginView
import unnamed.RxUtils
import unnamed.StartActivityContract
import unnamed.TopBarState
class PaymentMethodsBipDriveLoginActivity : BaseActivity(),
    PaymentMethodsBipDriveLoginView {

    @Inject
    lateinit var presenter: PaymentMethodsBipDriveLoginPresenter

    private lateinit var binding: PaymentMethodsBipDriveLoginBinding
    private var popupWindow: CompositeDisposable? = null
    /**
     * Returned by getToolbarConfig and replaced through setToolbarConfig, so the title set here
     * holds only until something calls the setter.
     */
    private var toolbarConfig: TopBarState? = TopBarState().update({ getString(R.string.vc_title_login_bipdrive) })

    /**
     * Registered as a property initializer so the launcher exists before the activity starts,
     * which registerForActivityResult requires; every result is routed to handleActivityResult.
     */
    private val activityLauncher = registerForActivityResult(
        StartActivityContract()
    ) { result: ActivityResult ->
        handleActivityResult(result)
    }

    override fun createContentView(): View {
        binding = PaymentMethodsBipDriveLoginBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onExitActivity() {
        super.onExitActivity()
        navigator().applyTransition(this, LifecycleEvent.ACTIVITY_EXIT)
    }

    override fun getToolbarConfig(): TopBarState? = toolbarConfig
    override fun setToolbarConfig(toolbarConfig: TopBarState?) {
        this.toolbarConfig = toolbarConfig
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before presenter.attach, because presenter is a lateinit filled by
        // the component and reading it earlier throws UninitializedPropertyAccessException.
        TelparkApplication.appComponent().inject(this)
        navigator().applyTransition(this, LifecycleEvent.ACTIVITY_ENTER)
        presenter.attach(this)
        initViews()
    }

    override fun onDestroy() {
        // The presenter is released first, then the click subscriptions are disposed and the
        // reference cleared, all before the base class runs its own teardown.
        presenter.onDestroy()
        RxUtils.disposeSafely(popupWindow)
        popupWindow = null
        super.onDestroy()
    }

    override fun navigateToObeList(obes: ArrayList<EOSBipDriveOBE>, email: String, password: String) {
        // Pushes the list screen with the fetched OBEs and the same credentials, launching through
        // activityLauncher so its result comes back to handleActivityResult.
        navigator().navigate(
            this,
            NavigationDestination.BipDriveObeList(obes, email, password),
            activityLauncher,
            NavigationMode.PUSH
        )
    }

    override fun openCredentialsDialog(email: String?, password: String?) {
        // Either value may be null; both are handed to the dialog factory unchanged and the built
        // dialog is shown through the base class.
        showDialog(DialogFactory.createCredentialsDialog(this, email, password, true))
    }

    private fun initViews() {
        // A new container is made on each call, and setupLoginButton needs it to be non-null,
        // because its let block otherwise skips wiring the click.
        popupWindow = CompositeDisposable()
        setupLoginButton(binding)
        setupFooter(binding)
    }

    private fun setupLoginButton(binding: PaymentMethodsBipDriveLoginBinding) {
        binding.loginButton.label.text = getString(R.string.bipdrive_login_button)
        // Clicks are tracked in the disposable bag so they are released in onDestroy
        popupWindow?.let {
            RxUtils.throttleClicks(
                it, binding.loginButton.root
            ) {
                submitCredentials()
            }
        }
    }

    private fun submitCredentials() {
        // The loading state is shown before the request, and both fields are read at tap time, so
        // whatever text is in them then is sent.
        showLoading()
        presenter.login(
            binding.emailInput.inputText,
            binding.passwordInput.inputText
        )
    }

    private fun setupFooter(binding: PaymentMethodsBipDriveLoginBinding) {
        // The link part of the footer becomes a clickable span that calls openBipDriveStore; the
        // LinkMovementMethod set below is what lets the TextView pass taps to that span.
        binding.footerText.text = LinkSpanHelper.buildClickableText(
            this,
            getString(R.string.bipdrive_signin_footer),
            getString(R.string.bipdrive_signin_footer_link),
        ) { openBipDriveStore() }
        binding.footerText.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun openBipDriveStore() {
        // The same package constant fills both the second and third arguments, followed by the
        // market URL and then the web URL.
        TelparkApplication.openExternalApp(
            this,
            BIPDRIVE_APP_PACKAGE,
            BIPDRIVE_APP_PACKAGE,
            APP_URL,
            WEB_URL
        )
    }

    // Passes a successful result of the OBE list screen back to the caller
    private fun handleActivityResult(result: ActivityResult) {
        // Any other code, such as RESULT_CANCELED when the user backs out of the list, leaves this
        // screen open so the login can be retried.
        if (result.resultCode == RESULT_OK) {
            setResult(result.resultCode, result.data)
            finish()
        }
    }

    private companion object {
        private const val BIPDRIVE_APP_PACKAGE = "com.bipdrive.appmovil"
        private const val APP_URL = "market://details?id=com.bipdrive.appmovil"
        private const val WEB_URL = "https://play.google.com/store/apps/details?id=com.bipdrive.appmovil"
    }
}
