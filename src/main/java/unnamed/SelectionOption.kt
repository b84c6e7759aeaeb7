/*
 * Defines the two serializable kinds of selection option: a labelled on/off value, and one chosen
 * id among a list of filter choices.
 */
package unnamed

import java.io.Serializable

sealed interface SelectionOption : Serializable {
    data class Boolean(
        val id: String,
        val label: String,
        val value: kotlin.Boolean,
    ) : SelectionOption

    data class SingleChoice(
        val id: String,
        val choices: List<FilterChoice>,
        val selectedChoiceId: String,
    ) : SelectionOption
}
