package unnamed

/**
 * What the onboarding screen asks of its presenter ([MenuPresenter]).
 */
interface OnBoardingPresenter : BasePresenterContract {
    fun loadPages()
}
