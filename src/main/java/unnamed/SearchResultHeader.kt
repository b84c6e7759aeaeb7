package unnamed

/**
 * The top of a map search result's sheet: title, subtitle, an optional status label source and
 * whether the brand logo is shown (the place is run by the brand).
 */
data class SearchResultHeader(
    val title: String,
    val subtitle: String?,
    val status: StatusSource?,
    val hasBrandLogo: Boolean
)
