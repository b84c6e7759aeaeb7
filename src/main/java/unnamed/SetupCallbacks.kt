package unnamed

/**
 * Outcome of a biometric prompt (BiometricsController.authenticate), as BiometricAuthManager reports it.
 */
interface SetupCallbacks {
    fun onAuthenticationError() {}
    fun onAuthenticationLockout()
    fun onAuthenticationSucceeded()
}
