/*
 * Holder that shows a title and an icon resource in its IconTitleView through a single setup call.
 */
package unnamed

internal class ToolbarItemViewHolder(
    private val component: IconTitleView,
    clickListener: ItemClickListener,
) : BaseListItemViewHolder(component, clickListener) {
    fun setTitleAndIcon(title: String, icon: Int) {
        component.setup(
            IconTitleView.SetupConfig(
                iconRes = icon,
                title = title,
            )
        )
    }
}
