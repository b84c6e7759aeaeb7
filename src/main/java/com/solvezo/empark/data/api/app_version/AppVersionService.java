/*
 * Forwards the app version request straight to the Retrofit Api client and returns its Single
 * unchanged, adding no caching or mapping.
 */
package com.solvezo.empark.data.api.app_version;

import com.solvezo.empark.data.api.app_version.models.AppVersionCheck;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Single;

public final class AppVersionService implements IAppVersionService {

    private final Api client;

    public AppVersionService(@NotNull Api client) {
        this.client = client;
    }

    @Override
    @NotNull
    public Single<AppVersionCheck> getAppVersions() {
        return client.getAppVersions();
    }
}
