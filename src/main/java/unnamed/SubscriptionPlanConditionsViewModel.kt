/*
 * Serializable pair of a title and its conditions; toString labels it
 * SubscriptionPlanConditionsVSO.
 */
package unnamed

import java.io.Serializable

data class SubscriptionPlanConditionsViewModel(
    val title: String,
    val conditions: List<SubscriptionPlanConditionsItemVSO>,
) : Serializable {
    override fun toString(): String {
        return "SubscriptionPlanConditionsVSO(title=$title, conditions=$conditions)"
    }
}
