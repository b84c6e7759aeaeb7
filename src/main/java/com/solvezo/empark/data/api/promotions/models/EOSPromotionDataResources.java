/*
 * Serializable Gson model that holds three promotion URLs. Only the image URL is post-processed:
 * each call to its getter turns it into an absolute API URL.
 */
package com.solvezo.empark.data.api.promotions.models;

import com.solvezo.empark.utils.BuildUtils;
import com.solvezo.empark.utils.UrlHelper;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EOSPromotionDataResources implements Serializable {
    @SerializedName("url_webview") @NotNull private final String urlWebView;
    /**
     * Holds a path fragment that getUrlPromoImage resolves on every read; the length check
     * dereferences it, so it needs a value.
     */
    @SerializedName("url_promo_image") private final String urlPromoImage;
    @SerializedName("url_info_page") @Nullable private final String urlInfoPage;

    public EOSPromotionDataResources(
            @NotNull String urlWebView,
            @NotNull String urlPromoImage,
            @Nullable String urlInfoPage) {
        this.urlWebView = urlWebView;
        this.urlPromoImage = urlPromoImage;
        this.urlInfoPage = urlInfoPage;
    }

    /**
     * Any other fragment gets the build's API base URL prefixed to UrlHelper's resolution of it,
     * and the result is recomputed on each call rather than cached.
     */
    private final String resolveApiUrl(String urlFragment) {
        // An empty path maps to the placeholder image key
        return urlFragment.length() == 0 ? "empty_image"
                : BuildUtils.getApiBaseUrl() + UrlHelper.Companion.resolve(urlFragment);
    }

    @Nullable
    public final String getUrlInfoPage() {
        return this.urlInfoPage;
    }

    @NotNull
    public final String getUrlPromoImage() {
        return this.resolveApiUrl(this.urlPromoImage);
    }

    /**
     * Returned as stored, unlike the image URL, so no API base URL is added.
     */
    @NotNull
    public final String getUrlWebView() {
        return this.urlWebView;
    }
}
