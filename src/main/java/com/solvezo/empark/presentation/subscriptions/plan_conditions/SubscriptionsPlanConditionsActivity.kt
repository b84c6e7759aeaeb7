/*
 * Shows the conditions of a subscription plan and leads the user on to plan setup. onCreate
 * injects dependencies and subscribes to the close event. It then reads three serializable extras:
 * park, plan and conditions. Only when all three are present does it store park and plan and add
 * one enumeration row per condition under the title. The continue button dispatches a loading
 * event and, when park and plan were stored, navigates to a setup route built from them; the click
 * subscription is released in onDestroy.
 */
package com.solvezo.empark.presentation.subscriptions.plan_conditions

import android.os.Build
import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.common.components.EnumerationItemComponent
import javax.inject.Inject
import unnamed.ActivitySubscriptionsPlanConditionsBinding
import unnamed.BaseActivity
import unnamed.SubscriptionFlowFinishedEvent
import io.reactivex.disposables.CompositeDisposable
import unnamed.RxEventBus
import unnamed.SubscriptionPlanConditionsItem
import unnamed.MarginParams
import unnamed.ScreenArgumentKey
import unnamed.ScreenViewEvent
import unnamed.ShowLoadingEvent
import unnamed.SubscriptionParkVSO
import unnamed.SubscriptionParkModel
import unnamed.SubscriptionPlanConditions
import unnamed.SubscriptionPlanConditionsViewModel
import unnamed.SubscriptionPlanVSO
import unnamed.SubscriptionPlanViewModel
import unnamed.SubscriptionsRoute
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.bindClick
import unnamed.applyLinearMargins
import unnamed.disposeSafely
import unnamed.toSubscriptionParkVso
import unnamed.toSubscriptionParkModel
import unnamed.toSubscriptionPlanConditions
import unnamed.toSubscriptionPlanViewModel
import unnamed.toSubscriptionPlanVSO

/**
 * Every SubscriptionFlowFinishedEvent on the bus finishes this screen, so any flow that posts one also closes
 * it.
 */
class SubscriptionsPlanConditionsActivity : BaseActivity() {
    /**
     * Built once at construction with the screen title; setToolbarConfig can replace it, and
     * getToolbarConfig returns whatever was set last.
     */
    private var toolbarConfig: TopBarState? =
        TopBarState().update({ stringProvider().getString(R.string.vc_title_subscriptions_plan_conditions) })

    private lateinit var binding: ActivitySubscriptionsPlanConditionsBinding

    /**
     * Holds the click binding created in setupListeners. It is disposed and set to null in
     * onDestroy, dropping the reference to the disposed container.
     */
    private var disposables: CompositeDisposable? = null
    override
    fun getToolbarConfig(): TopBarState? {
        return toolbarConfig
    }

    override
    fun setToolbarConfig(state: TopBarState?) {
        this.toolbarConfig = state
    }

    @Inject lateinit var rxBus: RxEventBus

    /**
     * Both stay null unless all three intent extras were read; in that case navigateToPlan does
     * nothing.
     */
    private var park: SubscriptionParkModel? = null
    private var plan: SubscriptionPlanViewModel? = null

    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must come before observeCloseEvents, which reads the lateinit rxBus; reading
        // it earlier would throw UninitializedPropertyAccessException.
        TelparkApplication.appComponent().inject(this)
        observeCloseEvents()

        navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)

        // renderViewModel writes into binding, so createContentView must already have inflated it
        // before this call.
        readIntentExtras()
        setupListeners()

        eventsFacade.dispatchNavigationEvent(ScreenViewEvent())
    }

    override
    fun createContentView(): View {
        binding = ActivitySubscriptionsPlanConditionsBinding.inflate(layoutInflater)

        return binding.root
    }

    override
    fun onActivityExit() {
        super.onActivityExit()

        navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    override
    fun onDestroy() {
        rxBus.onDestroy()
        disposables.disposeSafely()

        disposables = null

        super.onDestroy()
    }

    override
    fun applyInsets() {
        // no-ops
    }

    private fun setupListeners() {
        val disposables = CompositeDisposable()
        this.disposables = disposables

        // The loading event is dispatched before the park/plan check inside navigateToPlan, so it
        // is posted even when no navigation follows.
        disposables.bindClick(binding.continueButton) {
            eventsFacade.dispatchActionEvent(ShowLoadingEvent())
            navigateToPlan()
        }
    }

    private fun navigateToPlan() {
        // Local copies of the mutable properties let the null check smart-cast them for the
        // conversion calls below.
        val park = park
        val plan = plan

        if ((park != null) && (plan != null)) {
            val locationDetails = park.toSubscriptionParkVso()
            val subscriptionPlan = plan.toSubscriptionPlanVSO()

            val route = SubscriptionsRoute.SetupRoute(
                park = locationDetails,
                plan = subscriptionPlan,
            )

            navigator().navigate(this, route)
        }
    }

    private fun renderViewModel(viewModel: SubscriptionPlanConditions) {
        binding.titleText.text = viewModel.title

        // Rows are appended in list order and nothing clears the container first, so rendering
        // twice would duplicate them; an empty list leaves only the title.
        viewModel.conditions.forEach { model -> addConditionItem(model) }
    }

    private fun addConditionItem(condition: SubscriptionPlanConditionsItem) {
        val enumerationItem = EnumerationItemComponent(this)

        enumerationItem.setup(
            setupConfig = EnumerationItemComponent.SetupConfig(
                title = condition.summary,
                description = condition.fullText,
            ),
        )

        // Every condition row gets a spacing_M bottom margin, which spaces consecutive rows apart.
        enumerationItem.applyLinearMargins(
            MarginParams(bottom = R.dimen.spacing_M),
        )

        binding.conditionsContainer.addView(enumerationItem)
    }

    private fun readIntentExtras() {
        // From API 33 the typed overload is used; older versions use the deprecated untyped call
        // with a safe cast, so a missing or wrongly typed extra yields null instead of throwing.
        val park = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(
                ScreenArgumentKey.SUBSCRIPTIONS_PARK.key,
                SubscriptionParkVSO::class.java,
            )
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(ScreenArgumentKey.SUBSCRIPTIONS_PARK.key) as? SubscriptionParkVSO
        }

        val plan = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(
                ScreenArgumentKey.SUBSCRIPTIONS_PLAN.key,
                SubscriptionPlanVSO::class.java,
            )
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(ScreenArgumentKey.SUBSCRIPTIONS_PLAN.key) as? SubscriptionPlanVSO
        }

        val conditions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(
                ScreenArgumentKey.SUBSCRIPTIONS_PLAN_CONDITIONS.key,
                SubscriptionPlanConditionsViewModel::class.java,
            )
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(ScreenArgumentKey.SUBSCRIPTIONS_PLAN_CONDITIONS.key) as? SubscriptionPlanConditionsViewModel
        }

        // If any extra is missing, the title and rows stay unrendered and park/plan stay null, so
        // pressing continue only dispatches the loading event.
        if ((park != null) && (plan != null) && (conditions != null)) {
            this.park = park.toSubscriptionParkModel()
            this.plan = plan.toSubscriptionPlanViewModel()

            renderViewModel(viewModel = conditions.toSubscriptionPlanConditions())
        }
    }

    private fun observeCloseEvents() {
        // The screen closes on any SubscriptionFlowFinishedEvent, whatever its sender.
        rxBus.subscribe(SubscriptionFlowFinishedEvent::class.java) {
            finish()
        }
    }
}
