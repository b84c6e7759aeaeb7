/*
 * Returns the raw string stored under a config key in the shared Firebase Remote Config instance,
 * and leaves decoding to the caller.
 */
package com.solvezo.empark.data.api.remote_configs

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import unnamed.RemoteConfigKey
import unnamed.RemoteConfigReader

class SdkRemoteConfigsManager: RemoteConfigReader {
    private var firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
    override fun getEncodedData(config: RemoteConfigKey): String {
        return firebaseRemoteConfig.getString(config.key)
    }

}
