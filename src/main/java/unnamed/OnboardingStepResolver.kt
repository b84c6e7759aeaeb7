package unnamed

/**
 * 根据当前引导步骤推断下一步导航目标。
 */
class OnboardingStepResolver(
    private val sharedPreferences: PreferencesStore,
    private val featureManager: FeatureManager,
    private val eeQuickCreationInteractor: QuickCreationInteractor,
) : OnboardingNavigator {

    /** 判断当前车辆与支付方式是否满足快速创建条件 */
    private fun isQuickCreationAvailable(viewModel: OnboardingViewModel): Boolean =
        eeQuickCreationInteractor.isQuickCreationAvailable(
            viewModel.vehicle?.toVehicleModel(),
            viewModel.paymentMethod?.toPaymentMethodModel(),
        )

    /**
     * 推断下一步导航目标
     * @return [StepNavigation] 目标及是否结束当前流程
     */
    override fun nextStep(currentStep: OnboardingStep, viewModel: OnboardingViewModel): StepNavigation =
        when (currentStep) {
            OnboardingStep.NAME -> StepNavigation(OnboardingDestination.AfterName(), false)
            OnboardingStep.VEHICLE -> StepNavigation(OnboardingDestination.AfterVehicle(), false)
            // A null vehicle or payment method is passed on as null. If quick creation is
            // unavailable, the flow completes right after payment.
            OnboardingStep.PAYMENT_METHOD -> if (isQuickCreationAvailable(viewModel)) {
                StepNavigation(OnboardingDestination.AfterPaymentMethod(), false)
            } else {
                StepNavigation(OnboardingDestination.Completed(), true)
            }
            OnboardingStep.EXPRESS_ENTRY -> StepNavigation(OnboardingDestination.Completed(), true)
            // Only FINISH goes to the root Exit. Every other finishing step ends at Completed.
            OnboardingStep.FINISH -> StepNavigation(RootDestination.Exit(), true)
        }

    /** 未完成引导、账户无姓名且缓存中无车辆和支付方式时需要开始引导 */
    override fun shouldStartOnboarding(): Boolean =
        !sharedPreferences.onboarding.isCompleted &&
            sharedPreferences.accountPreferences.account?.name.isNullOrBlank() &&
            sharedPreferences.vehiclePreferences.vehicles.isEmpty() &&
            sharedPreferences.paymentPreferences.paymentMethods.isEmpty()
}
