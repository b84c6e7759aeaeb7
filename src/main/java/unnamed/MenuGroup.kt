package unnamed

/**
 * The two sections of the home menu in remote config: featured (main) and other options (secondary).
 */
enum class MenuGroup {
    MAIN,
    SECONDARY
}
