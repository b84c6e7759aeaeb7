package io.emma.android.model

/**
 * Where the app places banners: the view they go into (a negative id: the activity's content),
 * at which child index, and the offsets kept free above and below.
 */
class EMMABannerParams(
    val parentViewId: Int,
    val indexIntoParent: Int,
    val offsetTop: Int,
    val offsetBottom: Int
)
