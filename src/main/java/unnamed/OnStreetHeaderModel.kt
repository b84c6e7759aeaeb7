package unnamed

/**
 * The header of the on-street section of the home list.
 */
data class OnStreetHeaderModel(val title: String) : BaseViewModel()
