package unnamed

/**
 * The privacy terms screen shown after sign-in (RGPDLoginPrivacyActivity).
 */
interface LoginPrivacyView : BaseScreenView {
    fun initObservers()

    fun showTerms(termsViewModel: TermsViewModel)

    fun onTermsSaved()
}
