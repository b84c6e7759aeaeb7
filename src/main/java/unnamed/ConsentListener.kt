/*
 * Callback that receives a map of consent keys to granted flags.
 */
package unnamed

interface ConsentListener {
    fun onConsentUpdated(consentMap: Map<String, Boolean>)
}
