package unnamed

/**
 * How RouteNavigator launches a destination: on top of the current screen, as the new root of the
 * task, in place of the current screen, clearing the screens above an existing instance, or
 * bringing an existing instance to the front.
 */
enum class NavigationMode {
    PUSH,
    NEW_ROOT,
    REPLACE,
    PUSH_AND_CLEAR_TOP,
    TO_FRONT,
}
