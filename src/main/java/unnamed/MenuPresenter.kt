/*
 * Presents onboarding pages to an attached view: the summary and parking meter pages every time,
 * plus an electric vehicle page only when the locale check reports a non-Portuguese locale.
 * loadPages does nothing before attachView or after onDestroy.
 */
package unnamed

class MenuPresenter (private val interactor: LocaleCheck
) : OnBoardingPresenter {

    private var view: OnBoardingView? = null

    override fun loadPages() {
        view?.apply {
            val list = mutableListOf(pageModelFor(ServiceType.SUMMARY), pageModelFor(ServiceType.PARKING_METER))
            if (interactor.isNotPortugueseLocale()) {
                list.add(pageModelFor(ServiceType.ELECTRIC_VEHICLE))
            }

            showPages(list)
        }
    }

    override fun attachView(view: BaseScreenView) {
        // Throws ClassCastException if the view is not an OnBoardingView.
        this.view = view as OnBoardingView
    }

    override fun onDestroy() {
        view = null
    }

    override fun onError(throwable: Throwable?) {

    }
}
