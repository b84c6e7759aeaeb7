/*
 * Error screen for failed splash initialisation. It reads an error type and retry count from its
 * intent, hands the type to the presenter, and renders either the generic layout or the
 * no-connection layout in an empty-state component. Both layouts wire a retry action, and only the
 * generic one shows a go-to-login button. Click subscriptions are collected in a
 * CompositeDisposable that onDestroy disposes before it detaches the presenter. Retrying replaces
 * this screen with the splash init destination, with isInitializationDone set and the retry count
 * passed along.
 */
package com.solvezo.empark.presentation.splash.error

import android.os.Build
import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.presentation.design_system.buttons.TertiaryButtonComponent
import com.solvezo.empark.presentation.design_system.empty_state.EmptyStateComponent
import java.io.Serializable
import javax.inject.Inject
import unnamed.AuthScreen
import unnamed.BaseActivity
import unnamed.BoundKind
import io.reactivex.disposables.CompositeDisposable
import unnamed.SplashErrorType
import unnamed.NavigationMode
import unnamed.SplashErrorView
import unnamed.RxUtils
import unnamed.ScreenArgumentKey
import unnamed.SplashDestination
import unnamed.SplashErrorBinding
import unnamed.SplashErrorPresenter
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.applyMarginInsets

class SplashErrorActivity : BaseActivity(), SplashErrorView {

    @Inject
    lateinit var presenter: SplashErrorPresenter

    private lateinit var binding: SplashErrorBinding

    /**
     * Read from the intent, 0 when absent, and passed to onRetryClick when retry is clicked.
     */
    private var retryCount: Int = 0
    /**
     * Stays GENERIC when the intent carries no usable SplashErrorType.
     */
    private var errorType: SplashErrorType = SplashErrorType.GENERIC
    /**
     * Null before onCreate creates it and after onDestroy clears it. Adds made through the safe
     * call are dropped silently in those windows.
     */
    private var disposables: CompositeDisposable? = null
    /**
     * Only stored by setToolbarConfig and returned by getToolbarConfig.
     */
    private var viewState: TopBarState? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TelparkApplication.appComponent().inject(this)

        navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)

        presenter.attachView(this)
        readErrorExtras()
        // The extras and the disposable container must both be ready before handleErrorType. The
        // show methods it may trigger read retryCount and add their click subscriptions to
        // disposables.
        disposables = CompositeDisposable()
        presenter.handleErrorType(errorType)
    }

    private fun readErrorExtras() {
        val key = ScreenArgumentKey.SPLASH_ERROR_TYPE.key
        // The typed lookup only exists from API 33 on
        val serializableExtra: Serializable? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(key, SplashErrorType::class.java)
        } else {
            intent.getSerializableExtra(key) as? SplashErrorType
        }
        // A value of any other type, or no value at all, ends up as GENERIC.
        errorType = serializableExtra as? SplashErrorType ?: SplashErrorType.GENERIC
        retryCount = intent.getIntExtra(ScreenArgumentKey.SPLASH_RETRY_COUNT.key, 0)
    }

    override fun createContentView(): View {
        binding = SplashErrorBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun applyInsets() {
        //not used here
    }

    /**
     * The retry listener is attached only if the empty-state component exposes a clickable view.
     * The go-to-login button is always made visible and wired here.
     */
    override fun showGenericError() {
        val config = EmptyStateComponent.SetupConfig.IconTitleSubtitleAction(
            iconResId = R.drawable.il_error,
            title = stringProvider().getString(R.string.splash_error_generic_error_title),
            subtitle = stringProvider().getString(R.string.splash_error_generic_error_description),
            actionConfig = TertiaryButtonComponent.SetupConfiguration(
                text = stringProvider().getString(R.string.common_retry_button),
                icon = R.drawable.ic_retry_xs,
            ),
        )
        binding.emptyStateLayout.setup(config)
        val clickableView = binding.emptyStateLayout.clickableView
        if (clickableView != null) {
            // The lambda reads retryCount when the click happens, not when the listener is set.
            val retrySubscription = RxUtils.setThrottledClickListener(clickableView) { presenter.onRetryClick(retryCount) }
            disposables?.add(retrySubscription)
        }
        binding.goToLoginContainer.visibility = View.VISIBLE
        val loginSubscription = RxUtils.setThrottledClickListener(binding.goToLoginButton) { presenter.onGoToLoginClick() }
        disposables?.add(loginSubscription)
    }

    override fun showNoConnectionError() {
        val config = EmptyStateComponent.SetupConfig.IconTitleSubtitleAction(
            iconResId = R.drawable.il_connection_error,
            title = stringProvider().getString(R.string.splash_error_no_internet_error_title),
            subtitle = stringProvider().getString(R.string.splash_error_no_internet_error_description),
            actionConfig = TertiaryButtonComponent.SetupConfiguration(
                text = stringProvider().getString(R.string.common_retry_button),
                icon = R.drawable.ic_retry_xs,
            ),
        )
        binding.emptyStateLayout.setup(config)
        val clickableView = binding.emptyStateLayout.clickableView
        if (clickableView != null) {
            val retrySubscription = RxUtils.setThrottledClickListener(clickableView) { presenter.onRetryClick(retryCount) }
            disposables?.add(retrySubscription)
        }
        // Unlike the generic layout, this hides the login option and offsets the empty state by
        // the bottom inset.
        binding.goToLoginContainer.visibility = View.GONE
        binding.emptyStateLayout.applyMarginInsets(BoundKind.BOTTOM)
    }

    /**
     * Uses the count it is given, which the presenter supplies and may differ from this screen's
     * retryCount field, and always sets isInitializationDone to true.
     */
    override fun retry(retryCount: Int) {
        navigator().navigate(
            this,
            SplashDestination.SplashInitDestination(
                isInitializationDone = true,
                retryCount = retryCount,
            ),
            NavigationMode.REPLACE,
        )
    }

    /**
     * Despite its name, opens the login screen, as a new root.
     */
    override fun navigateToHome() {
        navigator().navigate(
            this,
            AuthScreen.Login(),
            NavigationMode.NEW_ROOT,
        )
    }

    override fun getToolbarConfig(): TopBarState? {
        return viewState
    }

    override fun setToolbarConfig(topBarState: TopBarState?) {
        this.viewState = topBarState
    }

    override fun onDestroy() {
        // Disposing first stops click subscriptions before the presenter is detached. Nulling the
        // field turns any later add into a no-op.
        RxUtils.disposeSafely(disposables)
        disposables = null
        presenter.onDestroy()
        super.onDestroy()
    }
}
