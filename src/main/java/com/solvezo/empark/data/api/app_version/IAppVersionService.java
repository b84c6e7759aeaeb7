/*
 * Maps the app version check to a GET of apps.json relative to the Retrofit base URL, with a
 * mirror method for callers.
 */
package com.solvezo.empark.data.api.app_version;

import com.solvezo.empark.data.api.app_version.models.AppVersionCheck;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.GET;
import io.reactivex.Single;

public interface IAppVersionService {
    interface Api {
        @GET("apps.json")
        @NotNull
        Single<AppVersionCheck> getAppVersions();
    }

    @NotNull
    Single<AppVersionCheck> getAppVersions();
}
