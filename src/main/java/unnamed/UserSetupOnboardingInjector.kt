/*
 * Declares one method for each of the five user-setup onboarding activities, each taking that
 * exact activity type. An implementation therefore supplies that screen's dependencies, and each
 * activity calls the method matching its own class. Adding a screen means adding a method here and
 * in every implementation.
 */
package unnamed

import com.solvezo.empark.presentation.user_setup_onboarding.express_entry.UserSetupOnboardingExpressEntryActivity
import com.solvezo.empark.presentation.user_setup_onboarding.finish.UserSetupOnboardingFinishActivity
import com.solvezo.empark.presentation.user_setup_onboarding.name.UserSetupOnboardingNameActivity
import com.solvezo.empark.presentation.user_setup_onboarding.payment_method.UserSetupOnboardingPaymentMethodActivity
import com.solvezo.empark.presentation.user_setup_onboarding.vehicle.UserSetupOnboardingVehicleActivity

interface UserSetupOnboardingInjector {

    fun injectVehicle(activity: UserSetupOnboardingVehicleActivity)

    fun injectPaymentMethod(activity: UserSetupOnboardingPaymentMethodActivity)

    fun injectExpressEntry(activity: UserSetupOnboardingExpressEntryActivity)

    fun injectFinish(activity: UserSetupOnboardingFinishActivity)

    fun injectName(activity: UserSetupOnboardingNameActivity)

}
