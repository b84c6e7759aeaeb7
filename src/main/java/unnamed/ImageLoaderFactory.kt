package unnamed

import dagger.Module
import dagger.Provides

@Module
class ImageLoaderFactory {
  /**
   * Each call builds a new CampaignRepository3; nothing is cached between calls.
   */
  @Provides
  fun createImageLoader(
    imageSizeProvider: StringProvider
  ): CampaignsFacade =
    CampaignRepository3(imageSizeProvider)
}
