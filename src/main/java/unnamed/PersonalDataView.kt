package unnamed

/**
 * The personal data screen as its presenter (PersonalDataPresenterImpl) drives it: the loaded form,
 * the last login line, and the end of a save.
 */
interface PersonalDataView : BaseScreenView, LoadingView {
    fun showPersonalData(personalData: PersonalDataModel)
    fun showLastLogin(lastLogin: String)
    fun hideLastLogin()
    fun onPersonalDataSaved()
}
