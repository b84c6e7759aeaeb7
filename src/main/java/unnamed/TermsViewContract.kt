package unnamed

/**
 * The product terms screen as TermsAcceptancePresenter drives it: invalid terms, the terms'
 * identifier and content once they check out, and the outcome of accepting them.
 */
interface TermsViewContract : BaseScreenView, LoadingView {
    fun showInvalidTerms()
    fun saveTermsIdentifier(identifier: String)
    fun navigateToNext()
    fun finishTerms()
    fun showAcceptSuccess()
}
