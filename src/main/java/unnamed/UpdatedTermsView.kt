package unnamed

interface UpdatedTermsView : BaseView {
    /**
     * onTermsUpdated carries the terms model, while onTermsLoaded carries no payload.
     */
    fun onTermsUpdated(updatedTermsViewModel: TermsViewModel)
    fun onTermsLoaded()
}
