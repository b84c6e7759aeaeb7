package unnamed

/**
 * Registration as the register screen calls it: the country to preselect and the account to create.
 */
interface RegisterPresenter : BasePresenterContract {
    fun getCountryCode(): String

    fun register(countryCode: String?, email: String, password: String)
}
