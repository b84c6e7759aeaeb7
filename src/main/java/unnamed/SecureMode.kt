package unnamed

/**
 * Resolves the effective `FLAG_SECURE` status based on the provided [isSecureFlagSetOnParent] flag.
 *
 * [SecureMode.SecureOn] and [SecureMode.SecureOff] force the flag, [SecureMode.Inherit]
 * takes the state of the parent window.
 *
 * @param isSecureFlagSetOnParent `true` if the parent window has the FLAG_SECURE set, `false` otherwise.
 * @return `true` if the FLAG_SECURE flag should be applied to the window, `false` if it should be removed.
 */
fun SecureMode.resolveSecureFlag(isSecureFlagSetOnParent: Boolean): Boolean {
    // This when has no else branch, so adding a SecureMode value fails compilation until it is
    // handled here.
    return when (this) {
        SecureMode.SecureOn -> true
        SecureMode.SecureOff -> false
        SecureMode.Inherit -> isSecureFlagSetOnParent
    }
}
