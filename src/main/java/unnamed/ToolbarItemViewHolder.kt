package unnamed

internal class ToolbarItemViewHolder(
    private val component: NavigationItemView,
    clickListener: ActionClickListener,
) : BaseViewHolder(component, clickListener) {
    /**
     * icon is a resource id, passed to the view as iconRes.
     */
    fun setTitleAndIcon(title: String, icon: Int) {
        component.setup(
            NavigationItemView.SetupConfig(
                iconRes = icon,
                text = title,
            )
        )
    }
}
