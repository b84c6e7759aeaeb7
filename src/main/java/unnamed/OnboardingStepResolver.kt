/*
 * Maps each onboarding checkout step to the next destination and a flag saying whether the current
 * flow ends, and decides from stored preferences whether setup onboarding is needed at all. The
 * route is NAME, then VEHICLE, then PAYMENT_METHOD, then EXPRESS_ENTRY only when quick creation
 * can pay, then the finish step. The when has no else branch, so every CheckoutStep value needs
 * its own case. Setup is required only when all four preference checks pass, and the && chain
 * stops reading the stores at the first check that fails.
 */
package unnamed

/**
 * 根据当前引导步骤推断下一步导航目标。
 */
class OnboardingStepResolver(
    private val sharedPreferences: PreferenceStores,
    private val featureManager: FeatureFlagProvider,
    private val eeQuickCreationInteractor: ExpressEntryQuickCreationInteractor,
) : NavigationHandler {

    /** 判断当前车辆与支付方式是否满足快速创建条件 */
    private fun isQuickCreationAvailable(viewModel: UserSetupOnboardingData): Boolean =
        eeQuickCreationInteractor.canPay(
            viewModel.vehicle?.toVehicle(),
            viewModel.paymentMethod?.toLocalPaymentMethodFromDto(),
        )

    /**
     * 推断下一步导航目标
     * @return [StepNavigation] 目标及是否结束当前流程
     */
    override fun resolveNextStep(currentStep: CheckoutStep, viewModel: UserSetupOnboardingData): StepNavigation =
        when (currentStep) {
            CheckoutStep.NAME -> StepNavigation(UserSetupOnboardingStep.VehicleStep(), false)
            CheckoutStep.VEHICLE -> StepNavigation(UserSetupOnboardingStep.PaymentMethodStep(), false)
            // Both the vehicle and the payment method become null when the view model lacks them.
            // If canPay returns true, the flow moves on to ExpressEntryStep and stays open; if it
            // returns false, express entry is skipped and the flow ends at FinishStep.
            CheckoutStep.PAYMENT_METHOD -> if (isQuickCreationAvailable(viewModel)) {
                StepNavigation(UserSetupOnboardingStep.ExpressEntryStep(), false)
            } else {
                StepNavigation(UserSetupOnboardingStep.FinishStep(), true)
            }
            CheckoutStep.EXPRESS_ENTRY -> StepNavigation(UserSetupOnboardingStep.FinishStep(), true)
            // Only FINISH goes to the home screen. Every other finishing step ends at the finish screen.
            CheckoutStep.FINISH -> StepNavigation(HomeRoutes.HomeActivityDestination(), true)
        }

    /** 未完成引导、账户无姓名且缓存中无车辆和支付方式时需要开始引导 */
    override fun isUserSetupRequired(): Boolean =
        !sharedPreferences.sessionPreferences.isUserSetupOnboardingViewed() &&
            sharedPreferences.accountHolder.getAccount()?.name.isNullOrBlank() &&
            sharedPreferences.vehicleState.getVehicles().isEmpty() &&
            sharedPreferences.paymentCache.getPaymentMethods().isEmpty()
}
