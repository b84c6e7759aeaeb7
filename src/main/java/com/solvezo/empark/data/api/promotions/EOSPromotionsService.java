/*
 * Implements the promotions service as a thin pass-through. Each of the three methods forwards its
 * arguments unchanged to the injected Api and returns the Retrofit Call, which sends nothing until
 * the caller executes or enqueues it.
 */
package com.solvezo.empark.data.api.promotions;

import com.solvezo.empark.data.api.promotions.models.EOSPromotionActivationRequestData;
import com.solvezo.empark.data.api.promotions.models.EOSPromotionData;
import com.solvezo.empark.data.models.EOSBaseModel;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

public final class EOSPromotionsService implements IEOSPromotionsService {
    private final Api client;

    public EOSPromotionsService(@NotNull Api client) {
        this.client = client;
    }

    @Override
    @NotNull
    public Call<EOSBaseModel> activatePromotion(
            @NotNull EOSPromotionActivationRequestData promotionActivationRequestData) {
        // The Api's @Body annotation turns the request data into the JSON POST body.
        return this.client.activatePromotion(promotionActivationRequestData);
    }

    @Override
    @NotNull
    public Call<List<EOSPromotionData>> getActivePromotions(@NotNull String accountToken) {
        return this.client.getActivePromotions(accountToken);
    }

    @Override
    @NotNull
    public Call<List<EOSPromotionData>> getPromotions() {
        return this.client.getPromotions();
    }
}
