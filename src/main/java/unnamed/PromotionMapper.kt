/*
 * Maps a Campaign to its CampaignViewModel. An inactive promotion gets Activate as its primary
 * action and its in-app button moves to the secondary slot. Otherwise the in-app button is primary
 * and there is no secondary action. A label appears only for promotions, and the label state shows
 * whether the promotion is active.
 */
package unnamed

private fun Campaign.toPrimaryCta() = infoPageButton.toCtaAction()

private fun Campaign.toActionButton() = when {
    isPromotionInactive() -> Action.Activate
    else -> inAppActionButton?.toCtaAction()
}

private fun Campaign.toSecondaryCta() = when {
    isPromotionInactive() -> inAppActionButton?.toCtaAction()
    else -> null
}

private fun Campaign.toVisibility() = when {
    this.type == CampaignKind.PROMOTION && active -> CampaignViewModel.LabelState.ACTIVE
    this.type == CampaignKind.PROMOTION && !active -> CampaignViewModel.LabelState.INACTIVE
    else -> CampaignViewModel.LabelState.HIDDEN
}

private fun Campaign.isPromotionInactive() = this.type == CampaignKind.PROMOTION && !this.active

/**
 * Only INAPP and WEBVIEW buttons become actions; for example, a WEBVIEW button keeps its title and
 * URI with UriType.WEBVIEW, while any other type yields null.
 */
private fun CampaignActionButton.toCtaAction(): Action.UriAction? = when (this.actionType) {
    ActionType.INAPP -> Action.UriAction(Action.UriAction.UriType.INAPP, title, actionUri)
    ActionType.WEBVIEW -> Action.UriAction(Action.UriAction.UriType.WEBVIEW, title, actionUri)
    else -> null
}

internal fun CampaignActivation.toImageModel() = CampaignActivationVSO(active, id)

internal fun Campaign.toPromotionModel(imageSize: String) = CampaignViewModel(
    id = id,
    title = title,
    type = type,
    subtitle = subtitle,
    description = description,
    imageUrl = imageUrlTemplate.formatForSize(imageSize),
    labelState = this.toVisibility(),
    linkAction = this.toPrimaryCta(),
    primaryAction = this.toActionButton(),
    secondaryAction = this.toSecondaryCta()
)
