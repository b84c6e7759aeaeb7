/*
 * Launch screen that passes the launch intent to an injected presenter and turns the presenter's
 * callbacks into navigation, a Play Services dialog and snackbars. onCreate prepares the window,
 * injects dependencies, attaches itself to the presenter, starts the spinner, reads the
 * initialisation flag and retry count from the intent, and then calls handleIntent with them. The
 * retry count is kept so showError can pass it on to the error screen. The update step can end in
 * two ways: the update flow's own callback or intentLauncher's result callback. Both call
 * presenter.navigateNext.
 */
package com.solvezo.empark.presentation.splash

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.ImageView
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.google.android.gms.common.GoogleApiAvailability
import androidx.appcompat.app.AppCompatActivity
import java.lang.ref.WeakReference
import javax.inject.Inject
import unnamed.HomeRoutes
import unnamed.AppUpdateContract
import unnamed.ActivityResultHelper
import unnamed.AuthScreen
import unnamed.PlayServicesCheckResult
import unnamed.DashboardOpenedEvent
import unnamed.EdgeToEdgeHelper
import unnamed.SplashErrorType
import unnamed.EventsFacade
import unnamed.NavigationHelper
import unnamed.NavigationMode
import com.solvezo.empark.data.enums.OpenedThroughType
import unnamed.Processor
import unnamed.RotateAnimationFactory
import unnamed.ScreenArgumentKey
import unnamed.SnackbarHelper
import unnamed.SplashDestination
import unnamed.SplashPresenter
import unnamed.SplashContract
import unnamed.SplashScreenView

/**
 * Splash activity.
 *
 * Shows a loading animation while the presenter handles the launch intent, then navigates on to the next screen,
 * or to [SplashDestination.SplashErrorDestination] when initialisation fails.
 *
 * @see SplashPresenter
 */
@SuppressLint("CustomSplashScreen")
class SplashActivity : AppCompatActivity(), SplashScreenView {

    /**
     * None of the lateinit fields may be read before
     * TelparkApplication.appComponent().inject(this) runs in onCreate.
     */
    @Inject
    lateinit var router: NavigationHelper

    @Inject
    lateinit var presenter: SplashContract

    @Inject
    lateinit var eventsFacade: EventsFacade

    @Inject
    lateinit var appVersionFacade: AppUpdateContract

    /**
     * Built as a property initialiser, so the launcher exists from construction on. Whatever
     * result it receives, it moves the presenter on with navigateNext.
     */
    private val intentLauncher: Processor<Intent> = ActivityResultHelper.register(this) {
        presenter.navigateNext()
    }

    /** Whether initialisation was already done, read from the launch intent. */
    private var isInitializationDone: Boolean = false

    /** Number of retries so far, read from the launch intent and passed on to [SplashDestination.SplashErrorDestination]. */
    private var retryCount: Int = 0

    companion object
    
    /**
     * Missing extras fall back to false and 0, so a launch without them counts as not yet
     * initialised with no retries.
     */
    private fun readIntentExtras() {
        isInitializationDone = intent.getBooleanExtra(ScreenArgumentKey.SPLASH_IS_INITIALIZATION_DONE.key, false)
        retryCount = intent.getIntExtra(ScreenArgumentKey.SPLASH_RETRY_COUNT.key, 0)
    }

    private fun startLoadingAnimation() {
        findViewById<ImageView>(R.id.global_loading_overlay_icon_ImageView).startAnimation(RotateAnimationFactory.createRotateAnimation())
    }

    private fun showSnackbar(errorMessage: String) {
        SnackbarHelper.show(findViewById(android.R.id.content), SnackbarHelper.SetupConfig(errorMessage))
    }

    /**
     * Opens the onboarding destination and replaces this activity.
     */
    override fun openLogin() {
        router.navigate(this, SplashDestination.OnBoardingDestination(), NavigationMode.REPLACE)
    }

    override fun openLanguageSelection() {
        router.navigate(this, SplashDestination.LanguageSelectionDestination(), NavigationMode.REPLACE)
    }

    /**
     * A signed-out user goes to the login screen rather than onboarding, and this activity is also
     * replaced.
     */
    override fun onSignedOut() {
        router.navigate(this, AuthScreen.Login(), NavigationMode.REPLACE)
    }

    /**
     * Shows the Google Play Services error dialog for the given result code.
     * @param resultCode the result code from Google Play Services
     * @see GoogleApiAvailability
     */
    override fun showPrerequisiteFailure(resultCode: Int) {
        // No dialog is shown while the activity is finishing. getErrorDialog returns null for
        // codes it has no dialog for, and the safe call then shows nothing.
        if (!isFinishing) {
            GoogleApiAvailability
                .getInstance()
                .getErrorDialog(this, resultCode, 9000)
                ?.show()
        }
    }

    /**
     * Wraps the raw status from isGooglePlayServicesAvailable unchanged, whether it is the success
     * code or an error code.
     */
    override fun checkPrerequisites(): PlayServicesCheckResult {
        return PlayServicesCheckResult(GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this))
    }

    override fun openMain() {
        // The dashboard-opened event is dispatched before navigation starts.
        eventsFacade.dispatchNavigationEvent(DashboardOpenedEvent(), OpenedThroughType.NONE)
        router.navigate(this, HomeRoutes.HomeActivityDestination(), NavigationMode.NEW_ROOT)
    }

    override fun showError(splashErrorType: SplashErrorType) {
        // Passes on the retry count read in onCreate, so the error screen receives the same count
        // this launch started with.
        router.navigate(this, SplashDestination.SplashErrorDestination(splashErrorType, retryCount), NavigationMode.NEW_ROOT)
    }

    override fun showIntermediateStep() {
        // Either way the update flow ends, through its own callback or through intentLauncher's
        // result, it ends in navigateNext.
        appVersionFacade.launchUpdateFlow(this, intentLauncher) {
            presenter.navigateNext()
        }
    }

    /**
     * A null message falls back to the generic error text instead of an empty snackbar.
     */
    override fun showError(message: String?) {
        if (message != null) {
            showSnackbar(message)
        } else {
            showGenericError()
        }
    }

    override fun showGenericError() {
        showSnackbar(getString(R.string.common_generic_error))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is enabled before super.onCreate. On API 29 and up, the contrast scrim
        // behind the navigation bar is also switched off.
        EdgeToEdgeHelper.enable(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash)
        // Injection must happen before attachView, because presenter is a lateinit field that is
        // only filled here.
        TelparkApplication.appComponent().inject(this)

        presenter.attachView(this)
        startLoadingAnimation()
        // The extras are read before handleIntent because their values are passed straight into
        // it.
        readIntentExtras()
        presenter.handleIntent(WeakReference(intent), retryCount, isInitializationDone)
    }

    override fun onDestroy() {
        // The presenter is released before the activity is torn down.
        presenter.onDestroy()
        super.onDestroy()
    }
}
