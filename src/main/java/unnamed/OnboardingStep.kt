/*
 * Each constant runs its own navigation side effects in routeTo and returns the destination paired
 * with a navigation mode. HOME and USER_ONBOARDING post a FinishActivityEvent and dispatch
 * LoginCompletedEvent before their own navigation event, then return NEW_ROOT. RGPD only
 * dispatches a navigation event and returns PUSH.
 */
package unnamed

import com.solvezo.empark.presentation.shared.events.FinishActivityEvent

enum class OnboardingStep {
    HOME {
        override fun routeTo(rxBus: RxEventBus, eventsFacade: EventsFacade): Pair<ActivityDestination, NavigationMode> {
            rxBus.post(FinishActivityEvent(true))
            eventsFacade.dispatchActionEvent(LoginCompletedEvent(), true)
            eventsFacade.dispatchNavigationEvent(DashboardOpenedEvent())
            return Pair(
                HomeRoutes.HomeActivityDestination(),
                NavigationMode.NEW_ROOT
            )
        }
    },
    /**
     * Unlike the other steps, this posts no FinishActivityEvent and no LoginCompletedEvent, and
     * pushes rather than starting a new root.
     */
    RGPD {
        override fun routeTo(rxBus: RxEventBus, eventsFacade: EventsFacade): Pair<ActivityDestination, NavigationMode> {
            eventsFacade.dispatchNavigationEvent(SignInTermsOpenedEvent())
            return Pair(
                RgpdRoutes.RgpdLoginRegulationsDestination(),
                NavigationMode.PUSH
            )
        }
    },
    /**
     * Same side effects as HOME apart from the navigation event; the destination is NameStep.
     */
    USER_ONBOARDING {
        override fun routeTo(rxBus: RxEventBus, eventsFacade: EventsFacade): Pair<ActivityDestination, NavigationMode> {
            rxBus.post(FinishActivityEvent(true))
            eventsFacade.dispatchActionEvent(LoginCompletedEvent(), true)
            eventsFacade.dispatchNavigationEvent(UserSetupOnboardingEvent())
            return Pair(
                UserSetupOnboardingStep.NameStep(),
                NavigationMode.NEW_ROOT
            )
        }
    };

    /** Runs the side effects for this step and returns where to navigate and how. */
    abstract fun routeTo(rxBus: RxEventBus, eventsFacade: EventsFacade): Pair<ActivityDestination, NavigationMode>
}
