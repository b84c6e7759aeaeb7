package unnamed

interface CountrySelectionListener : BaseView {
    /**
     * Called with the chosen country's code; implementers decide how to apply it.
     */
    fun selectCountry(countryCode: String)
}
