/*
 * Immutable Gson model that carries an amount, a context, a payment document token, an offense
 * reference and a payment mode, all set once in the constructor.
 */
package com.solvezo.empark.data.api.offenses.models;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public class EOSOffensePayment {

    private final double amount;
    @NotNull private final String context;
    /**
     * These annotations map camelCase fields to snake_case JSON keys such as
     * payment_document_token.
     */
    @SerializedName("payment_document_token")
    @NotNull private final String paymentDocumentToken;
    @SerializedName("offense_reference")
    @NotNull private final String offenseReference;
    @SerializedName("payment_mode")
    @NotNull private final EOSOffensePaymentMode paymentMode;

    public EOSOffensePayment(
            double amount,
            @NotNull String context,
            @NotNull String paymentDocumentToken,
            @NotNull String offenseReference,
            @NotNull EOSOffensePaymentMode paymentMode) {
        this.amount = amount;
        this.context = context;
        this.paymentDocumentToken = paymentDocumentToken;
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
}
