/*
 * Holds a dialog's dismissal, secure-policy, width and window-fitting settings as an immutable
 * value, and compares instances by all five fields. The two secondary constructors fill in the
 * fields they leave out with fixed values. Callers using the shorter forms therefore get the
 * defaults those constructors hard-code, not values of their own choosing.
 */
package unnamed

class DialogProperties constructor(
    val dismissOnBackPress: Boolean = true,
    val dismissOnClickOutside: Boolean = true,
    val securePolicy: SecurePolicy = SecurePolicy.Inherit,
    val usePlatformDefaultWidth: Boolean = true,
    val decorFitsSystemWindows: Boolean = true,
) {
    /**
     * In this overload, securePolicy is always Inherit and decorFitsSystemWindows is always true;
     * only the three given flags vary.
     */
    constructor(
        dismissOnBackPress: Boolean = true,
        dismissOnClickOutside: Boolean = true,
        usePlatformDefaultWidth: Boolean = true
    ) : this(
        dismissOnBackPress = dismissOnBackPress,
        dismissOnClickOutside = dismissOnClickOutside,
        securePolicy = SecurePolicy.Inherit,
        usePlatformDefaultWidth = usePlatformDefaultWidth,
        decorFitsSystemWindows = true
    )

    /**
     * DeprecationLevel.HIDDEN keeps this constructor in the compiled class but stops Kotlin source
     * from calling it. It sets usePlatformDefaultWidth and decorFitsSystemWindows to true.
     */
    @Deprecated("Use the primary constructor instead", level = DeprecationLevel.HIDDEN)
    constructor(
        dismissOnBackPress: Boolean = true,
        dismissOnClickOutside: Boolean = true,
        securePolicy: SecurePolicy = SecurePolicy.Inherit
    ) : this(
        dismissOnBackPress = dismissOnBackPress,
        dismissOnClickOutside = dismissOnClickOutside,
        securePolicy = securePolicy,
        usePlatformDefaultWidth = true,
        decorFitsSystemWindows = true
    )

    /**
     * Two instances built through different constructors are equal whenever all five resulting
     * field values match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is DialogProperties) return false

        if (dismissOnBackPress != other.dismissOnBackPress) return false
        if (dismissOnClickOutside != other.dismissOnClickOutside) return false
        if (securePolicy != other.securePolicy) return false
        if (usePlatformDefaultWidth != other.usePlatformDefaultWidth) return false
        if (decorFitsSystemWindows != other.decorFitsSystemWindows) return false

        return true
    }

    /**
     * Hashes the same five fields as equals with the multiply-by-31 scheme, so equal instances get
     * equal hash codes.
     */
    override fun hashCode(): Int {
        var result = dismissOnBackPress.hashCode()
        result = 31 * result + dismissOnClickOutside.hashCode()
        result = 31 * result + securePolicy.hashCode()
        result = 31 * result + usePlatformDefaultWidth.hashCode()
        result = 31 * result + decorFitsSystemWindows.hashCode()
        return result
    }
}
