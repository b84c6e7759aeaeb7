package unnamed

/**
 * Network requirement types.
 */
public enum class NetworkType {
    /**
     * No network connectivity is required.
     */
    NOT_REQUIRED,

    /**
     * Network connectivity is required.
     */
    CONNECTED,

    /**
     * Unmetered network connectivity is required.
     */
    UNMETERED,

    /**
     * Network connectivity that is not roaming is required.
     */
    NOT_ROAMING,

    /**
     * Metered network connectivity.
     */
    METERED,

    /**
     * Temporarily unmetered network connectivity is required.
     */
    TEMPORARILY_UNMETERED
}
