package unnamed

class ImageLoaderFactory {
  /**
   * Each call builds a new CampaignRepository3; nothing is cached between calls.
   */
  fun createImageLoader(
    imageSizeProvider: StringProvider
  ): CampaignRepository2 =
    CampaignRepository3(imageSizeProvider)
}
