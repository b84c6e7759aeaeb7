package unnamed

/**
 * Pairs an image resource id with a title for one page.
 */
data class OnBoardingPageModel(
    val imageResource: Int,
    val title: String
)
