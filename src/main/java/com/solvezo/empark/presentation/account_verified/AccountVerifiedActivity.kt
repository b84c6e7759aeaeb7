/*
 * Shows a confirmation screen whose single button sends a sign-in navigation event and then
 * restarts navigation at the login route as a new root. onCreate injects dependencies, turns off
 * the enter animation, and creates the CompositeDisposable that the click binding needs. onDestroy
 * disposes that container and clears the field. The toolbar title is read through a lambda, and
 * the back control's action does nothing.
 */
package com.solvezo.empark.presentation.account_verified

import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import unnamed.AccountVerifiedBinding
import unnamed.AppBarControl
import unnamed.AuthScreen
import unnamed.BaseActivity
import unnamed.NavigationMode
import unnamed.OpenedSignInEvent
import com.solvezo.empark.data.enums.OpenedThroughType
import unnamed.TopBarState
import unnamed.TransitionType
import io.reactivex.disposables.CompositeDisposable
import unnamed.disposeSafely
import unnamed.bindClick

class AccountVerifiedActivity : BaseActivity() {

    private lateinit var binding: AccountVerifiedBinding
    private var ctaSubscription: CompositeDisposable? = null

    /**
     * The back control gets EmptyClickAction, so invoking its action runs no code in this screen.
     */
    private var toolbarConfig: TopBarState? = TopBarState().update(
        title = { stringProvider().getString(R.string.vc_title_account_verified) },
        backControl = AppBarControl(
            icon = R.drawable.ic_back_android_s,
            action = EmptyClickAction,
            false
        )
    )

    override fun applyInsets() {
    }

    override fun setToolbarConfig(toolbarConfig: TopBarState?) {
        this.toolbarConfig = toolbarConfig
    }

    override fun createContentView(): View {
        binding = AccountVerifiedBinding.inflate(layoutInflater)
        return binding.root
    }

    private fun applyExitTransition() {
        // No exit transition for this screen.
    }

    override fun getToolbarConfig(): TopBarState? {
        return toolbarConfig
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate here, while the other activities in this document
        // inject after it.
        TelparkApplication.appComponent().inject(this)
        super.onCreate(savedInstanceState)

        navigator().applyTransition(this, TransitionType.NO_ANIMATION)

        // The container must exist before bindCtaButton runs, because bindCtaButton binds only
        // when ctaSubscription is non-null. In the other order the button would silently stay
        // unbound.
        ctaSubscription = CompositeDisposable()
        bindCtaButton()
    }

    override fun onDestroy() {
        disposeSafely(ctaSubscription)
        // With the field cleared, a later bindCtaButton call skips binding instead of adding to a
        // disposed container.
        ctaSubscription = null
        super.onDestroy()
    }

    private fun bindCtaButton() {
        ctaSubscription?.let { subscription ->
            subscription.bindClick(
                binding.ctaButton,
                action = { onCtaClicked() }
            )
        }
    }

    private fun onCtaClicked() {
        navigateHome()
    }

    private fun navigateHome() {
        // The event is dispatched before navigating and carries NONE as the opened-through type.
        eventsFacade.dispatchNavigationEvent(OpenedSignInEvent(), OpenedThroughType.NONE)

        // NEW_ROOT starts a fresh stack at the login route, so this screen is not returned to by
        // going back.
        navigator().navigate(
            this,
            route = AuthScreen.Login(),
            mode = NavigationMode.NEW_ROOT
        )
    }

    private object EmptyClickAction : () -> Unit {
        override fun invoke() {
        }
    }

}
