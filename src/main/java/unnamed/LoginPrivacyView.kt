package unnamed

/**
 * The privacy terms screen shown after sign-in (RGPDLoginPrivacyActivity).
 */
interface LoginPrivacyView : BaseView2 {
    fun initObservers()

    fun showTerms(termsViewModel: TermsViewModel)

    fun onTermsSaved()
}
