package unnamed

/**
 * The two sections of the home menu in remote config: featured (main) and other options (secondary).
 */
enum class RemoteConfigKey2 {
    MAIN,
    SECONDARY
}
