package unnamed

/**
 * Loads the user's privacy terms and saves the answers given on the sign-in privacy screen.
 */
interface LoginPrivacyPresenter : BasePresenterContract {
    fun loadTerms()

    fun saveTerms(termsViewModel: TermsViewModel)
}
