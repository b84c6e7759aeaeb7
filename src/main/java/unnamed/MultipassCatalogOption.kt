package unnamed

/**
 * One product a park's multipass catalog offers, and whether it is the selected one.
 */
data class MultipassCatalogOption(
    val productViewModel: MultipassProductViewModel,
    val isSelected: Boolean,
)
