/*
 * Holds endpoint strings that are built once, at class initialization, from the base URLs supplied
 * by ClientTokenProvider; [token] and [locale] are placeholders that callers replace, as
 * getAccount does with the account token.
 */
package com.solvezo.empark.data.rest;

import unnamed.ClientTokenProvider;

public class EOSRestConstants {

    // [token] [locale] keywords

    public static final String TOKEN_KEY = "[token]";
    public static final String LOCALE_KEY = "[locale]";

    // base urls

    public static final String EOS_BASE_URL = ClientTokenProvider.getEosBaseUrl();
    public static final String IAM_BASE_URL = ClientTokenProvider.getIamBaseUrl();
    public static final String BASE_WEB_VIEW_URL = ClientTokenProvider.getWebViewBaseUrl();

    // the EOS server base URL
    public static final String BASE_API_URL = EOS_BASE_URL + "api/v1.0/";

    // webviews urls
    public static final String CREDIT_CARD_WEB_VIEW_URL = BASE_WEB_VIEW_URL + "m/credit_card";
    public static final String PAYPAL_WEB_VIEW_URL = BASE_WEB_VIEW_URL + "m/paypal";

    // constant urls

    public static final String AIRPORT = "http://www.airport-booking.example/" + LOCALE_KEY;

    // login urls
    public static final String LOGIN = BASE_API_URL + "auth/accounts/";
    public static final String RESET_PASSWORD = BASE_API_URL + "accounts/reset/";
    /**
     * Token refresh goes to the IAM base URL, unlike the account calls, which use the EOS base
     * URL.
     */
    public static final String REFRESH = IAM_BASE_URL + "auth/realms/eos-telpark/protocol/openid-connect/token";

    // account urls
    public static final String ACCOUNTS = BASE_API_URL + "accounts/" + TOKEN_KEY + "/";
    /**
     * Built on ACCOUNTS, so it also carries the [token] placeholder: base +
     * "api/v1.0/accounts/[token]/privacy/".
     */
    public static final String ACCOUNT_PRIVACY = ACCOUNTS + "privacy/";

    public static final String DEFAULT_PARKING_SESSION_TYPE = "MANAGED";
}
