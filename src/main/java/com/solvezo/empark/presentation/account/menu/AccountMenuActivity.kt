/*
 * Shows the account menu screen: four entries that each open their own screen, plus a logout
 * button behind a confirmation dialog. onCreate injects dependencies, attaches this view to the
 * presenter, wires every click into one CompositeDisposable, then calls presenter.onCancel. Labels
 * and icons are set later in onAfterLayout, apart from the click wiring. Logout shows a loader and
 * calls presenter.onRefresh, and onRetry closes the flow by hiding that loader and restarting at
 * the splash screen. onDestroy releases the subscriptions, the bus and the presenter before the
 * base class runs.
 */
package com.solvezo.empark.presentation.account.menu

import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.presentation.account.billing.AccountBillingActivity
import com.solvezo.empark.presentation.account.change_password.ChangePasswordActivity
import com.solvezo.empark.presentation.account.personal_data.PersonalDataActivity
import com.solvezo.empark.presentation.design_system.list.MenuContainedComponent
import com.solvezo.empark.presentation.rgpd.privacy.RGPDPrivacyActivity
import com.solvezo.empark.presentation.shared.events.FinishActivityEvent
import com.solvezo.empark.presentation.splash.SplashActivity
import javax.inject.Inject
import unnamed.ActivityAccountMenuBinding
import unnamed.ActivityRoutes
import unnamed.BaseActivity
import unnamed.AccountMenuPresenterContract
import unnamed.BoundKind
import unnamed.RxEventBus
import unnamed.NamedData
import unnamed.NavigationMode
import unnamed.OpenedAccountBillingEvent
import unnamed.OpenedAccountChangePassEvent
import unnamed.OpenedAccountPersonalDataEvent
import unnamed.OpenedAccountPrivacyEvent
import com.solvezo.empark.data.enums.OpenedThroughType
import unnamed.RxUtils
import unnamed.AccountMenuScreenView
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.applyPaddingInsets
import unnamed.bindClick
import io.reactivex.disposables.CompositeDisposable

class AccountMenuActivity : BaseActivity(), AccountMenuScreenView {

    /**
     * Set by the appComponent inject call in onCreate, so it must not be read before that call.
     */
    @Inject
    lateinit var presenter: AccountMenuPresenterContract

    @Inject
    lateinit var rxBus: RxEventBus

    override fun onActivityExit() {
        super.onActivityExit()
        navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    /**
     * Null until setupMenuClicks runs and again after disposeSubscriptions, so it only holds
     * bindings while the screen is alive.
     */
    private var subscriptions: CompositeDisposable? = null
    /**
     * Nullable and replaceable through setToolbarConfig, and getToolbarConfig returns whichever
     * state is current.
     */
    private var toolbarConfig: TopBarState? = TopBarState().update(
        title = {
            stringProvider().getString(R.string.vc_title_account)
        }
    )
    /**
     * Assigned only in createContentView, and every other use in this class depends on that having
     * run first, or Kotlin throws for an uninitialized lateinit.
     */
    private lateinit var viewBinding: ActivityAccountMenuBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navigator().applyTransition(
            this,
            TransitionType.ACTIVITY_ENTER
        )
        // Must come before attachView, because presenter is lateinit and filled only by this
        // injection.
        TelparkApplication.appComponent().inject(this)
        presenter.attachView(this)
        // Reads viewBinding, so createContentView must already have run by this point.
        setupMenuClicks()
        presenter.onCancel()
    }

    override fun getToolbarConfig(): TopBarState? = toolbarConfig

    override fun onDestroy() {
        // Ends the click bindings first, so no tap can start a navigation or a logout while the
        // bus and presenter are being torn down.
        disposeSubscriptions()
        rxBus.onDestroy()
        presenter.onDestroy()
        super.onDestroy()
    }

    private fun disposeSubscriptions() {
        RxUtils.disposeSafely(subscriptions)
        // Clearing the field means a second dispose passes null to disposeSafely instead of
        // reusing an old container.
        subscriptions = null
    }

    private fun setupMenuClicks() {
        // All five bindings below go into this one container, and each let block always runs
        // because the field was just assigned.
        subscriptions = CompositeDisposable()
        subscriptions?.let { disposables ->
            disposables.bindClick(
                viewBinding.personalDataEntry
            ) {
                navigateWithEvent(PersonalDataActivity::class.java, OpenedAccountPersonalDataEvent())
            }
        }
        subscriptions?.let { disposables ->
            disposables.bindClick(
                viewBinding.billingDetailsEntry
            ) {
                navigateWithEvent(AccountBillingActivity::class.java, OpenedAccountBillingEvent())
            }
        }
        subscriptions?.let { disposables ->
            disposables.bindClick(
                viewBinding.changePwdEntry
            ) {
                navigateWithEvent(ChangePasswordActivity::class.java, OpenedAccountChangePassEvent())
            }
        }
        subscriptions?.let { disposables ->
            disposables.bindClick(
                viewBinding.rgpdPrivacyEntry
            ) {
                navigateWithEvent(RGPDPrivacyActivity::class.java, OpenedAccountPrivacyEvent())
            }
        }
        subscriptions?.let { disposables ->
            disposables.bindClick(
                viewBinding.logoutButton
            ) {
                showLogoutDialog()
            }
        }
    }

    /**
     * Dispatches the event before pushing the route; for example, tapping the billing entry sends
     * OpenedAccountBillingEvent with OpenedThroughType.NONE, then pushes AccountBillingActivity.
     */
    private fun navigateWithEvent(route: Class<*>, event: NamedData) {
        eventsFacade.dispatchNavigationEvent(
            event,
            OpenedThroughType.NONE
        )
        val routeInstance = ActivityRoutes.ActivityRoute(route)
        navigator().navigate(
            this,
            routeInstance,
            NavigationMode.PUSH
        )
    }

    private fun showLogoutDialog() {
        // Only the positive button starts a logout, and the negative one just hides any loader
        // that may be showing.
        showTwoButtonDialog(
            title = stringProvider().getString(R.string.account_logout_button),
            message = stringProvider().getString(R.string.account_logout_alert_body),
            positiveBtnTxt = stringProvider().getString(R.string.account_logout_button),
            negativeBtnTxt = stringProvider().getString(R.string.common_cancel_button),
            positiveBtnClick = { _, _ ->
                performLogout()
            },
            negativeBtnClick = { _, _ ->
                hideLoading()
            }
        )
    }

    private fun performLogout() {
        // The loader stays up until onRetry calls hideLoading.
        showLoading()
        presenter.onRefresh()
    }

    override fun createContentView(): View {
        viewBinding = ActivityAccountMenuBinding.inflate(layoutInflater)
        return viewBinding.root
    }

    override fun applyInsets() {
        viewBinding.scrollView.applyPaddingInsets(BoundKind.BOTTOM)
    }

    override fun onAfterLayout() {
        super.onAfterLayout()
        // Pushes the current toolbar state to its listener so the account title is shown once
        // layout is done; a null state skips this.
        getToolbarConfig()?.notifyListener()
        // Only text and icons are set here, because the click handlers were already bound in
        // onCreate.
        viewBinding.let { binding ->
            binding.personalDataEntry.setup(
                MenuContainedComponent.SetupConfig(
                    iconRes = R.drawable.ic_account_profile_s,
                    title = stringProvider().getString(R.string.vc_title_account_profile)
                )
            )
            binding.billingDetailsEntry.setup(
                MenuContainedComponent.SetupConfig(
                    iconRes = R.drawable.ic_billing_data_s,
                    title = stringProvider().getString(R.string.vc_title_account_billing)
                )
            )
            binding.changePwdEntry.setup(
                MenuContainedComponent.SetupConfig(
                    iconRes = R.drawable.ic_password_s,
                    title = stringProvider().getString(R.string.vc_title_change_password)
                )
            )
            binding.rgpdPrivacyEntry.setup(
                MenuContainedComponent.SetupConfig(
                    iconRes = R.drawable.ic_account_privacy_s,
                    title = stringProvider().getString(R.string.vc_title_privacy_policy)
                )
            )
            binding.logoutButton.setText(stringProvider().getString(R.string.account_logout_button))
        }
    }

    override fun setToolbarConfig(state: TopBarState?) {
        // Replaces the state that getToolbarConfig returns, and a null state stops onAfterLayout
        // from notifying.
        toolbarConfig = state
    }

    override fun onDismiss() {
        // Shows the main feedback dialog whenever the presenter reports a dismissal.
        showMainFeedbackDialog()
    }

    // Logout finished: close the other screens and restart from the splash screen
    override fun onRetry() {
        hideLoading()
        // Posted on the bus before the splash route is pushed, so the finish signal goes out
        // before the task is cleared.
        rxBus.post(FinishActivityEvent(true))
        navigator().navigate(
            this,
            ActivityRoutes.ActivityRoute(SplashActivity::class.java),
            NavigationMode.PUSH_AND_CLEAR_TOP
        )
    }
}
