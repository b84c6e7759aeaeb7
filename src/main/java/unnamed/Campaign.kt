/*
 * Immutable data holder for a campaign's texts, image URL template, one required and one optional
 * button, kind and active flag.
 */
package unnamed

data class Campaign(
    val id: String,
    val title: String,
    val subtitle: String?,
    val description: String,
    val imageUrlTemplate: CampaignImageUrlTemplate,
    val infoPageButton: CampaignActionButton,
    val inAppActionButton: CampaignActionButton?,
    val type: CampaignKind,
    val active: Boolean
)
