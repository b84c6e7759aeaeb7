/*
 * Ties each user setup onboarding step to the activity class that shows it, passing that class to
 * ActivityDestination. The sealed hierarchy has five steps: express entry, name, vehicle, payment
 * method and finish.
 */
package unnamed

import com.solvezo.empark.presentation.user_setup_onboarding.express_entry.UserSetupOnboardingExpressEntryActivity
import com.solvezo.empark.presentation.user_setup_onboarding.finish.UserSetupOnboardingFinishActivity
import com.solvezo.empark.presentation.user_setup_onboarding.name.UserSetupOnboardingNameActivity
import com.solvezo.empark.presentation.user_setup_onboarding.payment_method.UserSetupOnboardingPaymentMethodActivity
import com.solvezo.empark.presentation.user_setup_onboarding.vehicle.UserSetupOnboardingVehicleActivity

/**
 * Different types of steps of add user setup process.
 */
sealed class UserSetupOnboardingStep(activity: Class<*>) : ActivityDestination(activity) {
    /**
     * Each subclass only fixes the activity, so adding a step means a new subclass here with its
     * activity class.
     */
    class ExpressEntryStep : UserSetupOnboardingStep(UserSetupOnboardingExpressEntryActivity::class.java)
    class NameStep : UserSetupOnboardingStep(UserSetupOnboardingNameActivity::class.java)
    class VehicleStep : UserSetupOnboardingStep(UserSetupOnboardingVehicleActivity::class.java)
    class PaymentMethodStep : UserSetupOnboardingStep(UserSetupOnboardingPaymentMethodActivity::class.java)
    class FinishStep : UserSetupOnboardingStep(UserSetupOnboardingFinishActivity::class.java)
}
