/*
 * Screen callbacks for receiving updated terms and for the terms finishing loading.
 */
package unnamed

interface UpdatedTermsView : BaseScreenView {
    fun onTermsUpdated(updatedTermsViewModel: TermsViewModel)
    fun onTermsLoaded()
}
