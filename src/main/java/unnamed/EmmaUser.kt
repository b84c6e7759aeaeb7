/*
 * Mutable user contract with two nullable email fields, attribute tracking and lookup, a login
 * check and clearing.
 */
package unnamed

interface EmmaUser {
    var email: String?
    var userEmail: String?
    fun trackAttribute(emmaAttribute: FormFieldLabel)
    fun hasAttribute(emmaAttribute: FormFieldLabel): Boolean
    fun isLoggedIn(): Boolean
    fun clearUser()
}
