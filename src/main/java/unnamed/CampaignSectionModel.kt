package unnamed

/**
 * The row that holds the campaign cards.
 */
data class CampaignSectionModel(val campaigns: List<CampaignCardModel>) : BaseViewModel()
