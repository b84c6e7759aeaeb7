package unnamed

/**
 * The footer of the more options list: the app version.
 */
class OptionFooterViewHolder(
    private val binding: OptionFooterBinding,
) : BaseListItemViewHolder(binding.root) {

    fun bind(item: AppVersionState) {
        binding.version.text = item.appVersion
    }
}
