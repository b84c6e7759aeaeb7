package unnamed

import com.solvezo.empark.data.api.remote_configs.IRemoteConfigsManager

import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class FeatureFlagModule {

    /**
     * Provides the feature flag bundle backed by the remote configs manager
     */
    @Provides
    @Singleton
    fun provideFeatureFlagBundle(remoteConfigsManager: IRemoteConfigsManager): FeatureFlagBundle {
        return RemoteConfigFeatureFlagBundle(remoteConfigsManager)
    }

    /**
     * Responsible for accessing Bundle data.
     */
    @Provides
    @Singleton
    fun provideFeatureFlags(featureFlagBundle: FeatureFlagBundle): FeatureFlagProvider {
        // Both providers are singletons, so this checker always wraps the single bundle built from
        // the remote configs manager.
        return FeatureFlagChecker(featureFlagBundle)
    }
}
