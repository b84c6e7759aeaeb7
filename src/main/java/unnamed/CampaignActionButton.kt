/*
 * Holds the action type, target URI and title of a campaign button.
 */
package unnamed

data class CampaignActionButton(
    val actionType: ActionType,
    val actionUri: String,
    val title: String
)
