/*
 * Holds the settings for a popup. Focusability, secure policy and clipping are packed into one
 * flags integer through createFlags, and the other options stay as plain properties. Each
 * secondary constructor passes on to the primary one and fills in defaults for the options it
 * doesn't take. Equality and hashing cover the flags and all five booleans, so instances built by
 * different constructors compare equal when these values match.
 */
package unnamed

/**
 * Focusable and clipping have no property of their own and reach this class only through flags.
 */
class PopupProperties internal constructor(
    internal val flags: Int,
    val inheritSecurePolicy: Boolean = true,
    val dismissOnBackPress: Boolean = true,
    val dismissOnClickOutside: Boolean = true,
    val excludeFromSystemGesture: Boolean = true,
    val usePlatformDefaultWidth: Boolean = false,
) {
    /**
     * Forwards to the seven-argument constructor with usePlatformDefaultWidth fixed to false.
     */
    constructor(
        focusable: Boolean = false,
        dismissOnBackPress: Boolean = true,
        dismissOnClickOutside: Boolean = true,
        securePolicy: SecureFlagPolicy = SecureFlagPolicy.Inherit,
        excludeFromSystemGesture: Boolean = true,
        clippingEnabled: Boolean = true,
    ) : this(
        focusable,
        dismissOnBackPress,
        dismissOnClickOutside,
        securePolicy,
        excludeFromSystemGesture,
        clippingEnabled,
        false
    )

    /**
     * Derives flags from focusable, securePolicy and clippingEnabled, and sets inheritSecurePolicy
     * true only when securePolicy is Inherit.
     */
    constructor(
        focusable: Boolean,
        dismissOnBackPress: Boolean,
        dismissOnClickOutside: Boolean,
        securePolicy: SecureFlagPolicy,
        excludeFromSystemGesture: Boolean,
        clippingEnabled: Boolean,
        usePlatformDefaultWidth: Boolean,
    ) : this(
        createFlags(focusable, securePolicy, clippingEnabled),
        securePolicy == SecureFlagPolicy.Inherit,
        dismissOnBackPress,
        dismissOnClickOutside,
        excludeFromSystemGesture,
        usePlatformDefaultWidth
    )

    /**
     * Always uses the Inherit policy, so inheritSecurePolicy is true, excludeFromSystemGesture
     * stays true and usePlatformDefaultWidth is false.
     */
    constructor(
        focusable: Boolean = false,
        dismissOnBackPress: Boolean = true,
        dismissOnClickOutside: Boolean = true,
        clippingEnabled: Boolean = true,
    ) : this(
        flags = createFlags(
            focusable,
            SecureFlagPolicy.Inherit,
            clippingEnabled
        ),
        inheritSecurePolicy = true,
        dismissOnBackPress = dismissOnBackPress,
        dismissOnClickOutside = dismissOnClickOutside,
        excludeFromSystemGesture = true,
        usePlatformDefaultWidth = false
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is PopupProperties) return false

        if (flags != other.flags) return false
        if (inheritSecurePolicy != other.inheritSecurePolicy) return false
        if (dismissOnBackPress != other.dismissOnBackPress) return false
        if (dismissOnClickOutside != other.dismissOnClickOutside) return false
        if (excludeFromSystemGesture != other.excludeFromSystemGesture) return false
        if (usePlatformDefaultWidth != other.usePlatformDefaultWidth) return false

        return true
    }

    /**
     * Mixes the same six fields as equals, multiplying by 31 at each step, which keeps hashCode
     * consistent with equality.
     */
    override fun hashCode(): Int {
        var result = flags
        result = 31 * result + inheritSecurePolicy.hashCode()
        result = 31 * result + dismissOnBackPress.hashCode()
        result = 31 * result + dismissOnClickOutside.hashCode()
        result = 31 * result + excludeFromSystemGesture.hashCode()
        result = 31 * result + usePlatformDefaultWidth.hashCode()
        return result
    }
}
