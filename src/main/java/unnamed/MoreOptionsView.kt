package unnamed

/** The more-options screen: shows the option sections the presenter builds. */
interface MoreOptionsView : BaseView2 {
    fun showOptions(models: List<UtilityBase>)
}
