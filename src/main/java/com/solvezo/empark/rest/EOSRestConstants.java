/*
 * Defines the REST endpoint URLs as string templates, built once on first use of the class from a
 * base URL supplied by ApiUrlProvider. Templates nest by plain concatenation with no separators
 * added, so later constants depend on earlier ones being initialized first. Bracketed placeholders
 * such as [token] stay in the strings. Callers swap them for real values with String.replace,
 * which replaces every occurrence.
 */
package com.solvezo.empark.rest;

import com.solvezo.empark.utils.ApiUrlProvider;

public class EOSRestConstants {

    // Base urls
    public static final String BASE_URL = ApiUrlProvider.getBaseUrl();
    /**
     * For a base B, the prefix is B followed by api/v1.0/. B is joined without a separator, so its
     * own trailing slash, if it has one, is the only one between the two parts.
     */
    public static final String BASE_API_URL = BASE_URL + "api/v1.0/";

    // AUTH
    public static final String LOGIN = BASE_API_URL + "auth/accounts/";
    public static final String REGISTER = BASE_API_URL + "accounts/";
    public static final String RESET_PASSWORD = BASE_API_URL + "accounts/reset/";

    // GEO
    public static final String GEO = BASE_API_URL + "geo/";
    public static final String GEO_POSITION_INFO = GEO + "search";
    /**
     * Needs both [type] and [token] replaced, through TYPE_KEY and TOKEN_KEY.
     */
    public static final String GEO_FEATURES = GEO + "features" + "?source_type=[type]&source_token=[token]";
    public static final String NEW_GEO = BASE_API_URL + "centers/services";
    public static final String NEW_GEO_ON_STREET = NEW_GEO + "?type=MUNICIPAL_CONTEXT";
    public static final String NEW_GEO_OFF_STREET = NEW_GEO + "?type=OFF_STREET";

    // Accounts
    public static final String ACCOUNTS = BASE_API_URL + "accounts/[token]/";

    public static final String ACCOUNT_DETAILS = ACCOUNTS + "details";
    public static final String PAYMENT_METHODS = BASE_API_URL + "paymentmethods/[token]";
    public static final String PAYMENT_METHOD_TYPES = BASE_API_URL + "paymentmethods/type";
    public static final String CHANGE_PASSWORD = ACCOUNTS + "change_password/";
    public static final String BILLING = ACCOUNTS + "billing/";
    public static final String ACCOUNTS_SEND_CONFIRMATION = BASE_API_URL + "accounts/send_confirmation_email/[token]/";

    public static final String PAYMENT_METHOD_BIP_DRIVE_OBES = BASE_API_URL + "integrations/bipdrive/obes";
    public static final String PAYMENT_METHOD_BIP_DRIVE_APP_SCHEME = "com.bipdrive.appmovil";
    public static final String PAYMENT_METHOD_BIP_DRIVE_APP_PACKAGE = "com.bipdrive.appmovil";
    /**
     * Store links for the same package id, one as a web page and one using the market scheme.
     */
    public static final String PAYMENT_METHOD_BIP_DRIVE_GOOGLEPLAY_URL = "https://play.google.com/store/apps/details?id=" + PAYMENT_METHOD_BIP_DRIVE_APP_PACKAGE;
    public static final String PAYMENT_METHOD_BIP_DRIVE_MARKET_URL = "market://details?id=" + PAYMENT_METHOD_BIP_DRIVE_APP_PACKAGE;
    public static final String PAYMENT_METHOD_BIP_DRIVE_CREATE = BASE_API_URL + "paymentmethods/[token]/bipdrive";
    public static final String PAYMENT_METHOD_BIP_DRIVE_SIGIN_URL = "http://bipdrive.com";

    // Vehicles
    public static final String VEHICLES = ACCOUNTS + "vehicles/";
    public static final String VEHICLES_UPDATE = VEHICLES + "[vehicle_token]";
    public static final String GENERIC_VEHICLE_TYPE = "GENERIC";

    // Parking
    public static final String PARKING = BASE_API_URL + "parking/";
    public static final String PARKING_SESSIONS = PARKING + "sessions/";
    public static final String PARKING_FARES = PARKING + "fares/table/";
    /**
     * Needs three substitutions: [token] for the position, then [locale] and [plates_updatable].
     */
    public static final String PARKING_FARES_HTML = PARKING_FARES + "?position=[token]&locale=[locale]&plate=[plates_updatable]";
    public static final String PARKING_FARES_DURATION = PARKING + "fares/";
    public static final String PARKING_SESSION = PARKING_SESSIONS + "[token]";
    public static final String PARKING_SESSION_END = PARKING_SESSION + "/end/";
    public static final String PARKING_PASSES = PARKING + "passes/";
    public static final String PARKING_PASSES_PREPURCHASE = PARKING_PASSES + "prepurchase";
    public static final String PARKING_PASSES_PURCHASE = PARKING_PASSES + "purchase";
    public static final String PARKING_PRODUCTS = PARKING + "products?&context_token=[context_token]";
    /**
     * Lists one account's passes for one context owner, limited to passes that are unexpired and
     * activated. getPurchasedProducts fills [context_owner_key] with a number converted to text.
     */
    public static final String PARKING_PASSES_PURCHASED = PARKING_PASSES + "?account=[token]&" + "parking_context_owner_token=[context_owner_key]&is_expired=false" + "&was_activated=true";
    public static final String PARKING_PASSES_USED = PARKING_PASSES + "?account=[token]&" + "is_expired=true";
    public static final String PARKING_PASSES_UPDATE_PLATES = PARKING_PASSES + "[token]/plates";
    public static final String PARKING_SUBSCRIPTIONS = PARKING + "subscriptions/";
    /**
     * The status parameter appears twice, so both PENDING_ACTION and REJECTED subscriptions are
     * requested.
     */
    public static final String PARKING_SUBSCRIPTIONS_BY = PARKING_SUBSCRIPTIONS + "?account=[token]&status=PENDING_ACTION&status=REJECTED";
    public static final String PARKING_SUBSCRIPTIONS_CANCEL = PARKING_SUBSCRIPTIONS + "unmanaged/request/[token]";
    public static final String PARKING_SUBSCRIPTIONS_PLATES_UPDATE = PARKING_SUBSCRIPTIONS + "unmanaged/[token]/plates";
    public static final String PARKING_SUBSCRIPTIONS_ASSOCIATE = PARKING_SUBSCRIPTIONS + "unmanaged/request";

    //Account payments
    public static final String PAYMENTS = ACCOUNTS + "payments/";
    public static final String PAYMENTS_REMOVE_CARD =  BASE_API_URL + "paymentmethods/remove/[token]";
    public static final String INVOICE = BASE_API_URL + "paymentmethods/payments/[payment_token]/invoice";

    // Notifications
    public static final String NOTIFICATIONS = BASE_API_URL + "notifications/[token]";
    public static final String NOTIFICATIONS_BASE = BASE_API_URL + "notifications/gcns/[gcm_token]";
    /**
     * Needs [gcm_token] and then the account [token]. The unregister URL is the same base without
     * the account part.
     */
    public static final String NOTIFICATIONS_REGISTER =  NOTIFICATIONS_BASE + "/[token]";
    public static final String NOTIFICATIONS_UNREGISTER =  NOTIFICATIONS_BASE;

    // Offence
    public static final String OFFENCE_BASE = BASE_API_URL + "offenses/context/[token]";
    public static final String OFFENCE = OFFENCE_BASE + "/ref/[reference_token]";
    /**
     * Uses the [vehicle_token] slot for the plate number and [type] for the plate type, in
     * addition to the context [token] from OFFENCE_BASE.
     */
    public static final String OFFENCE_BY_PLATE = OFFENCE_BASE + "?" + "plate_number=[vehicle_token]" +
            "&plate_type=[type]";
    public static final String OFFENCE_PAY = BASE_API_URL + "offenses/pay";

    // News
    private static final String NEWS = BASE_API_URL + "news/";
    public static final String NEWS_CHANNELS = NEWS + "channels";
    public static final String NEWS_ARTICLE = NEWS + "news/[token]";

    // Keys
    public static final String TOKEN_KEY = "[token]";
    public static final String VEHICLE_TOKEN_KEY = "[vehicle_token]";
    public static final String EMAIL_KEY = "[email]";
    public static final String TYPE_KEY = "[type]";
    public static final String CONTEXT_TOKEN_KEY = "[context_token]";
    public static final String CONTEXT_OWNER_KEY = "[context_owner_key]";
    public static final String PAYMENT_TOKEN_KEY = "[payment_token]";
    public static final String PLATES_UPDATABLE_KEY = "[plates_updatable]";
    public static final String OFFENCE_TOKEN_KEY = "[reference_token]";
    public static final String GCM_ID_TOKEN_KEY = "[gcm_token]";
    public static final String VALID_WHEN_KEY = "[valid_when]";
    /**
     * Sits outside BASE_URL and has a single [locale] placeholder, which is replaced through
     * LOCALE_KEY.
     */
    public static final String AIRPORT = "http://www.reservarparking.com/[locale]";
    public static final String LOCALE_KEY = "[locale]";

    public static final String DEFAULT_FISCAL_TYPE = "GENERIC";
    public static final String DEFAULT_PARKING_SESSION_TYPE = "MANAGED";

}
