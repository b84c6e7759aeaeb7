package unnamed

import javax.inject.Singleton

class ContentTypeModule {
    @Singleton
    fun provideContentType() = ContentTypeMatcherImpl()
}
