/*
 * Builds a payment record from a Gson JsonObject: the base class reads its part, then amount,
 * currency, an optional datetime and an optional pay document. The pay document's type string
 * picks which payment-method subclass Gson fills, so getPayDocument returns one of those subtypes
 * or null.
 */
package com.solvezo.empark.data.models;

import com.solvezo.empark.utils.DateFormatter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Date;

public class EOSPayment extends EOSBaseModel {

    private static final String DATE_KEY = "date";
    private static final String AMOUNT_KEY = "amount";
    private static final String CURRENCY_KEY = "currency";
    private static final String PAY_DOCUMENT_KEY = "pay_document";
    private static final String DATE_TIME_KEY = "datetime";
    private static final String PAY_DOCUMENT_TYPE_KEY = "type";

    private double amount;
    private String currency;
    private EOSPaymentMethodBase pay_document;
    private transient Date dateTime;

    private static final long serialVersionUID = -4730548242794147224L;

    public EOSPayment(JsonObject jsonObject) {
        super(jsonObject);

        Gson gson = new Gson();

        // amount and currency are required: Gson's get returns null for a missing key, so the
        // conversion call on it throws.
        amount = jsonObject.get(AMOUNT_KEY).getAsDouble();
        currency = jsonObject.get(CURRENCY_KEY).getAsString();

        JsonObject dateTime = jsonObject.getAsJsonObject(DATE_TIME_KEY);
        if (dateTime != null) {
            // The datetime object must hold a date string; the parsed Date is transient and is
            // dropped by Java serialization.
            this.dateTime = DateFormatter.getInstance().parse(dateTime.get(DATE_KEY).getAsString());
        }

        JsonObject payDocument = jsonObject.getAsJsonObject(PAY_DOCUMENT_KEY);
        if (payDocument != null) {

            String paymentMethodType = payDocument.get(PAY_DOCUMENT_TYPE_KEY).getAsString();

            // Only CREDIT_CARD, BIP_DRIVE and VIA_VERDE are matched, case-sensitively, and any
            // other type leaves pay_document null; Gson fills the chosen class's fields from the
            // document's keys by name.
            if (paymentMethodType.equals("CREDIT_CARD")) {
                pay_document = gson.fromJson(payDocument, EOSPaymentMethodCreditCard.class);
            } else if (paymentMethodType.equals("BIP_DRIVE")) {
                pay_document = gson.fromJson(payDocument, EOSPaymentMethodBipDrive.class);
            } else if (paymentMethodType.equals("VIA_VERDE")) {
                pay_document = gson.fromJson(payDocument, EOSPaymentMethodViaVerde.class);
            }
        }
    }

    public double getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public Date getDateTime() {
        return this.dateTime;
    }

    public EOSPaymentMethodBase getPayDocument() {
        return this.pay_document;
    }
}
