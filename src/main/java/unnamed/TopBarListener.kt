package unnamed

/**
 * Told by TopBarState each time the app bar state is updated, so that the screen redraws its bar.
 */
interface TopBarListener {
    fun refreshToolbar()
}
