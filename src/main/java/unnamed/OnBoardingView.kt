package unnamed

/**
 * The onboarding screen: shows one page per service.
 */
interface OnBoardingView : BaseScreenView {
    fun showPages(models: List<OnBoardingPageModel>)
    fun pageModelFor(modelType: ServiceType): OnBoardingPageModel
}
