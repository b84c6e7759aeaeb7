package unnamed

import dagger.Module
import dagger.Provides

@Module
class ImageLoaderFactory {
  /**
   * Each call builds a new CampaignsFacadeImpl; nothing is cached between calls.
   */
  @Provides
  fun createImageLoader(
    imageSizeProvider: StringProvider
  ): CampaignsFacade =
    CampaignsFacadeImpl(imageSizeProvider)
}
