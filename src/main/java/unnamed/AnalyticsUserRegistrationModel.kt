/*
 * Value holder for a user's registration details, tokens, payment confirmation and biometrics
 * flags, and language; only the two flags are non-null.
 */
package unnamed

data class AnalyticsUserRegistrationModel(val iamId: String?,
                                          val eosToken: String?,
                                          val email: String?,
                                          val name: String?,
                                          val paymentConfirmationEnabled: Boolean,
                                          val paymentBiometricsEnabled: Boolean,
                                          val language: String?)
