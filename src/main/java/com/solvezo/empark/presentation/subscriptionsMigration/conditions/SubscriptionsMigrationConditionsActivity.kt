/*
 * Shows the subscription migration conditions screen and moves the user into the migration flow.
 * onCreate injects dependencies, subscribes to close events on the bus, plays the enter transition
 * and wires the call-to-action button. Pressing that button dispatches a navigation event and
 * routes to the migration start. The click binding lives in a CompositeDisposable, which onDestroy
 * releases along with the bus.
 */
package com.solvezo.empark.presentation.subscriptionsMigration.conditions

import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import javax.inject.Inject
import unnamed.BaseActivity
import unnamed.BaseScreenView
import unnamed.CloseScreenEvent
import io.reactivex.disposables.CompositeDisposable
import unnamed.RxEventBus
import unnamed.LoadingView
import unnamed.SubscriptionMigrationOnboardingNext
import unnamed.SubscriptionMigrationOnboardingOpenedEvent
import unnamed.SubscriptionsMigrationConditionsBinding
import unnamed.SubscriptionsMigrationRoute
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.disposeSafely
import unnamed.bindClick

class SubscriptionsMigrationConditionsActivity : BaseActivity(), BaseScreenView, LoadingView {

    @Inject
    lateinit var rxBus: RxEventBus

    private lateinit var binding: SubscriptionsMigrationConditionsBinding
    /**
     * Holds the call-to-action click binding. It is created in onCreate and nulled in onDestroy,
     * and while it is null setupCtaButton binds nothing.
     */
    private var disposable: CompositeDisposable? = null
    /**
     * The title is a lambda, so the localized string is read when the toolbar asks for it, not
     * while the activity object is constructed.
     */
    private var toolbarConfig: TopBarState? =
        TopBarState().update(title = { localizedContext.getString(R.string.vc_title_subscriptions_migration) })


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come before subscribeToCloseEvent, because rxBus is a lateinit field
        // filled here and would throw if read earlier.
        TelparkApplication.appComponent().inject(this)
        subscribeToCloseEvent()
        router.applyTransition(this, TransitionType.ACTIVITY_ENTER)
        // Must exist before setupCtaButton runs, otherwise its let block is skipped and the button
        // gets no click handler.
        disposable = CompositeDisposable()
        setupCtaButton()
    }

    private fun setupCtaButton() {
        // The opened event is sent on every onCreate, so a recreated activity reports the screen
        // as opened again.
        eventsFacade.dispatchNavigationEvent(SubscriptionMigrationOnboardingOpenedEvent())

        disposable?.let {
            // Reads binding, so createContentView must already have inflated it by the time this
            // runs.
            it.bindClick(binding.ctaButton) {
                eventsFacade.dispatchNavigationEvent(SubscriptionMigrationOnboardingNext())
                router.navigate(this, SubscriptionsMigrationRoute.StartRoute())
            }
        }
    }

    private fun subscribeToCloseEvent() {
        rxBus.subscribe(CloseScreenEvent::class.java) {
            // Any CloseScreenEvent on the bus closes this screen, whichever screen posted it.
            finish()
        }
    }

    override fun getToolbarConfig(): TopBarState? = toolbarConfig

    override fun setToolbarConfig(toolbarConfig: TopBarState?) {
        this.toolbarConfig = toolbarConfig
    }

    override fun applyInsets() {
        // not applicable
    }

    override fun createContentView(): View {
        binding = SubscriptionsMigrationConditionsBinding.inflate(layoutInflater)

        return binding.root
    }

    override fun onActivityExit() {
        super.onActivityExit()
        router.applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    override fun onDestroy() {
        // Disposal happens before super.onDestroy. Nulling the field means any later
        // disposable?.let block is skipped instead of acting on a disposed container.
        disposable.disposeSafely()
        disposable = null
        rxBus.onDestroy()
        super.onDestroy()
    }
}
