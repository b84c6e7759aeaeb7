/*
 * Dagger module giving one shared ContentTypeMatcherImpl per singleton component.
 */
package unnamed

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class ContentTypeModule {
    @Singleton
    @Provides
    fun provideContentType() = ContentTypeMatcherImpl()
}
