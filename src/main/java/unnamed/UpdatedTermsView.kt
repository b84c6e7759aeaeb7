package unnamed

interface UpdatedTermsView : BaseView2 {
    /**
     * onTermsUpdated carries the terms model, while onTermsLoaded carries no payload.
     */
    fun onTermsUpdated(updatedTermsViewModel: TermsViewModel)
    fun onTermsLoaded()
}
