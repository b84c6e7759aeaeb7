package unnamed

/**
 * Lists the countries for the country picker. Filter 0 (the default of the COUNTRY_FILTER extra)
 * lists every country; any other filter lists only the countries of the configured languages.
 */
class CountryPresenter : CountryPresenterContract {

    private var view: CountriesView? = null

    override fun attachView(view: BaseScreenView) {
        this.view = view as CountriesView
    }

    override fun setCountryFilter(countryFilter: Int) {
        view?.showCountries(LocaleUtils.instance.getCountries(emptyArray(), countryFilter != 0))
    }

    override fun onDestroy() {
        view = null
    }

    override fun onError(throwable: Throwable?) {
    }
}
