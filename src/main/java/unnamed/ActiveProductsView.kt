/*
 * Screen contract for showing active product sections, with loading and dismissal.
 */
package unnamed

interface ActiveProductsView : BaseScreenView, LoadingView {
    fun showActiveProductSections(activeProductSectionModels: List<ViewModelBase>)
    fun dismiss()
}
