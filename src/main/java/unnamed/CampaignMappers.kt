package unnamed

/**
 * The campaigns API models as the SDK's campaigns. A type the app does not know is UNKNOWN (the
 * process drops such campaigns); an action type is read by its name.
 */
object CampaignMappers {
    fun toCampaignActivation(response: CampaignActivateResponseApiModel): CampaignActivation =
        CampaignActivation(response.active, response.id)

    fun toCampaign(campaign: CampaignApiModel): Campaign = Campaign(
        id = campaign.id,
        title = campaign.title,
        subtitle = campaign.subtitle,
        description = campaign.description,
        imageUrlTemplate = CampaignImageUrlTemplate(campaign.campaignBannerUrl),
        infoPageButton = toActionButton(campaign.infoPageButton),
        inAppActionButton = campaign.inAppActionButton?.let { toActionButton(it) },
        type = CampaignKind.values().firstOrNull { it.name.equals(campaign.type, ignoreCase = true) }
            ?: CampaignKind.UNKNOWN,
        active = campaign.active,
    )

    private fun toActionButton(button: CampaignButton): CampaignActionButton =
        CampaignActionButton(ActionType.valueOf(button.actionType.uppercase()), button.actionUri, button.title)
}
