/*
 * Answers feature-flag checks from remote configuration, passing each flag's key together with its
 * own default value.
 */
package unnamed

import com.solvezo.empark.data.api.remote_configs.IRemoteConfigsManager

class RemoteConfigFeatureFlagBundle(private val remoteConfigsManager: IRemoteConfigsManager): FeatureFlagBundle {
    override fun isFeatureEnabled(featureFlag: FeatureFlag): kotlin.Boolean {
        return remoteConfigsManager.getRemoteConfigFeatureFlag(featureFlag.key, featureFlag.defaultValue)
    }
}
