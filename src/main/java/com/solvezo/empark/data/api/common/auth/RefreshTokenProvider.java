/*
 * Obtains new user auth data by replaying a login. It reads the stored email and that email's
 * password from preferences, then posts them as JSON to a fixed refresh URL with client-token and
 * user-agent headers. On success it parses the returned auth data, saves it and returns it. The
 * call blocks the calling thread until the response arrives. Network failures surface as
 * IOException, while a non-2xx status or a missing body becomes RefreshTokenFailedException.
 */
package com.solvezo.empark.data.api.common.auth;

import com.solvezo.empark.data.api.auth.models.EOSLoginRequestData;
import com.solvezo.empark.data.api.auth.models.EOSUserAuthData;
import com.solvezo.empark.data.api.common.ApiHeaderKey;
import com.solvezo.empark.data.api.common.ApiMediaType;
import com.solvezo.empark.data.api.common.UserAgentBuilder;
import com.solvezo.empark.utils.Configuration;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

import unnamed.PrefsManager;

public final class RefreshTokenProvider implements IRefreshTokenProvider {

    private final Gson gson;
    private final PrefsManager prefsManager;
    private final HttpUrl refreshUrl;
    private final OkHttpClient client;

    public RefreshTokenProvider(@NotNull Gson gson,
                                @NotNull PrefsManager prefsManager,
                                @NotNull HttpUrl refreshUrl,
                                @NotNull OkHttpClient client) {
        this.gson = gson;
        this.prefsManager = prefsManager;
        this.refreshUrl = refreshUrl;
        this.client = client;
    }

    @Override
    @NotNull
    public EOSUserAuthData refresh() throws RefreshTokenFailedException, IOException {
        String email = prefsManager.getEmail();
        String password = prefsManager.getPassword(email);
        EOSLoginRequestData authData = new EOSLoginRequestData(email, password);

        String jsonFromData = gson.toJson(authData);
        // The content type comes from ApiMediaType.JSON so that the body is labelled as JSON.
        RequestBody body = RequestBody.Companion.create(jsonFromData, MediaType.Companion.get(ApiMediaType.JSON.getValue()));

        // This request is built directly on OkHttp against an absolute URL, not through the
        // Retrofit services, so both headers are set here by hand.
        Request request = new Request.Builder()
                .url(refreshUrl)
                .addHeader(ApiHeaderKey.X_EOS_CLIENT_TOKEN.getValue(), Configuration.getEOSAPIToken())
                .addHeader(ApiHeaderKey.USER_AGENT.getValue(), UserAgentBuilder.build())
                .post(body)
                .build();
        Response response = client.newCall(request).execute();

        if (response.isSuccessful()) {
            ResponseBody responseBody = response.body();
            // string() reads the whole body once and closes it, so the body cannot be read a
            // second time.
            String responseString = responseBody != null ? responseBody.string() : null;
            if (responseString == null) {
                throw new RefreshTokenFailedException();
            }
            // A malformed body makes Gson throw its unchecked JsonSyntaxException instead of
            // RefreshTokenFailedException.
            EOSUserAuthData userAuthData = gson.fromJson(responseString, EOSUserAuthData.class);
            // Saved before returning, so the stored auth data matches what the caller receives.
            prefsManager.saveUserAuthData(userAuthData);

            return userAuthData;
        }

        // Releases the connection, since this failure path never reads or closes the body.
        response.close();
        throw new RefreshTokenFailedException();
    }
}
