package unnamed

/**
 * The payment settings the SDK reads ([SdkPreferences.signedInAccountToken]): the billing account id, null
 * or blank while there is none.
 */
interface Payments {
    val accountId: String?
}
