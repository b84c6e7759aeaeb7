package unnamed

class MenuPresenter (private val interactor: LocaleCheck
) : OnBoardingPresenter {

    private var view: MenuView? = null

    override fun showMenuOptions() {
        // Does nothing when no view is attached, either before attachView or after onDestroy.
        view?.apply {
            val list = mutableListOf(getMenuItem(ServiceType.SUMMARY), getMenuItem(ServiceType.PARKING_METER))
            if (interactor.isElectricVehicleEnabled()) {
                list.add(getMenuItem(ServiceType.ELECTRIC_VEHICLE))
            }

            setMenuItems(list)
        }
    }

    override fun attachView(view: BaseView2) {
        // Throws ClassCastException if the view is not a MenuView.
        this.view = view as MenuView
    }

    override fun onDestroy() {
        view = null
    }

    override fun onError(throwable: Throwable?) {

    }
}
