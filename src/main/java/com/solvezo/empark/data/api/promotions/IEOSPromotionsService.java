/*
 * Defines the promotions contract twice. The outer methods are what callers use, and the nested
 * Api repeats them with Retrofit annotations that build the HTTP requests. EOSPromotionsService
 * connects the two by forwarding each outer call to an Api instance.
 */
package com.solvezo.empark.data.api.promotions;

import com.solvezo.empark.data.api.promotions.models.EOSPromotionActivationRequestData;
import com.solvezo.empark.data.api.promotions.models.EOSPromotionData;
import com.solvezo.empark.data.models.EOSBaseModel;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IEOSPromotionsService {
    /**
     * This value is also copied into Companion, but neither constant is read by the Api paths,
     * which hard-code the same text.
     */
    @NotNull
    public static final String VERSION = "v1.0";
    @NotNull
    Companion COMPANION = Companion.$$INSTANCE;

    @NotNull
    Call<EOSBaseModel> activatePromotion(
            @NotNull EOSPromotionActivationRequestData promotionActivationRequestData);

    @NotNull
    Call<List<EOSPromotionData>> getActivePromotions(@NotNull String accountToken);

    @NotNull
    Call<List<EOSPromotionData>> getPromotions();

    interface Api {
        @NotNull
        @POST("api/v1.0/promotions/activate")
        Call<EOSBaseModel> activatePromotion(
                @Body @NotNull EOSPromotionActivationRequestData promotionActivationRequestData);

        /**
         * Sends accountToken as the account_token query parameter on the active-promotions path.
         */
        @NotNull
        @GET("api/v1.0/promotions/active")
        Call<List<EOSPromotionData>> getActivePromotions(
                @Query("account_token") @NotNull String accountToken);

        /**
         * Takes no parameters, so this request carries no account token.
         */
        @NotNull
        @GET("api/v1.0/promotions")
        Call<List<EOSPromotionData>> getPromotions();
    }

    public static final class Companion {
        @NotNull
        public static final String VERSION = "v1.0";
        static final Companion $$INSTANCE = new Companion();

        private Companion() {
            super();
        }
    }
}
