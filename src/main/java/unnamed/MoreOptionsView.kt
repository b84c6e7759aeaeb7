package unnamed

/** The more-options screen: shows the option sections the presenter builds. */
interface MoreOptionsView : BaseScreenView {
    fun showOptions(models: List<UtilityBase>)
}
