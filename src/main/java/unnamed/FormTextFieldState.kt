/*
 * Serializable field state holding text and whether errors show, hidden by default.
 */
package unnamed

import java.io.Serializable

data class FormTextFieldState(
    val text: String,
    val errorsVisible: Boolean = false
) : Serializable
