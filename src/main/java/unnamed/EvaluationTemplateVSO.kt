/*
 * Serializable pairing of an evaluation text with its quick answers.
 */
package unnamed

import java.io.Serializable

data class EvaluationTemplateVSO(
    val evaluation: String,
    val quickAnswers: List<QuickAnswer>
): Serializable
