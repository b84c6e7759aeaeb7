/*
 * Immutable Gson model with the same fields as EOSOffensePayment plus an integer rule, built once
 * through the constructor and read via getters.
 */
package com.solvezo.empark.data.api.offenses.models;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public class EOSOffensePaymentByPlate {

    private final double amount;
    @NotNull private final String context;
    @SerializedName("payment_document_token")
    @NotNull private final String paymentDocumentToken;
    /**
     * Being a primitive int, it stays 0 rather than null if the key is absent.
     */
    private final int rule;
    @SerializedName("offense_reference")
    @NotNull private final String offenseReference;
    /**
     * Serialized as the constant name, PAY_OFFENSE or PAY_ALL.
     */
    @SerializedName("payment_mode")
    @NotNull private final EOSOffensePaymentMode paymentMode;

    /**
     * The parameter order differs from EOSOffensePayment: rule comes fourth, between the token and
     * the reference, so positional calls cannot be copied across unchanged.
     */
    public EOSOffensePaymentByPlate(
            double amount,
            @NotNull String context,
            @NotNull String paymentDocumentToken,
            int rule,
            @NotNull String offenseReference,
            @NotNull EOSOffensePaymentMode paymentMode) {
        this.amount = amount;
        this.context = context;
        this.paymentDocumentToken = paymentDocumentToken;
        this.rule = rule;
        this.offenseReference = offenseReference;
        this.paymentMode = paymentMode;
    }

    public final double getAmount() {
        return this.amount;
    }

    @NotNull
    public final String getContext() {
        return this.context;
    }

    @NotNull
    public final String getOffenseReference() {
        return this.offenseReference;
    }

    @NotNull
    public final String getPaymentDocumentToken() {
        return this.paymentDocumentToken;
    }

    @NotNull
    public final EOSOffensePaymentMode getPaymentMode() {
        return this.paymentMode;
    }

    public final int getRule() {
        return this.rule;
    }
}
