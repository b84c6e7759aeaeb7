/*
 * Enumerates the failure kinds an ApiError can carry, each paired with a fixed string value. Most
 * values are paths under /errors/, and DEFAULT is paired with about:blank. ApiError reports the
 * constant's name as its type, not this value. Renaming a constant therefore changes that reported
 * type, while the value stays exactly as written.
 */
package com.solvezo.empark.data.api.common.errors

import androidx.annotation.Keep

@Keep
enum class ApiErrorType constructor(val value: String) {

    /**
     * TIMEOUT to MAINTENANCE cover connection and service-state failures. DEFAULT to INVALID_INPUT
     * cover general ones and come before the feature-specific groups.
     */
    TIMEOUT(
        "/errors/timeout"
    ),

    NO_CONNECTION(
        "/errors/no-connection"
    ),

    ACCOUNT_NOT_FOUND(
        "/errors/account-not-found"
    ),

    NO_CONTENT(
        "/errors/no-content"
    ),

    NOT_MODIFIED(
        "/errors/not-modified"
    ),

    TECHNICAL_PROBLEMS(
        "/errors/technical-problems"
    ),

    MAINTENANCE(
        "/errors/maintenance"
    ),

    /**
     * DEFAULT's value is the literal about:blank rather than an /errors/ path.
     */
    DEFAULT(
        "about:blank"
    ),

    UNAUTHORIZED(
        "/errors/unauthorized"
    ),

    FORBIDDEN(
        "/errors/forbidden"
    ),

    INTERNAL_ERROR(
        "/errors/internal-error"
    ),

    SERVICE_UNAVAILABLE(
        "/errors/service-unavailable"
    ),

    INVALID_INPUT(
        "/errors/invalid-input"
    ),

    /**
     * From here on, constants are grouped by domain: parking, registration, VAT, subscriptions,
     * campaigns, prebooks, offenses, multipass, payment methods, vehicles and charging.
     */
    PARK_NOT_AVAILABLE(
        "/errors/park-not-available"
    ),

    REGISTRATION_NOT_FOUND(
        "/errors/registration-not-found"
    ),

    VAT_ALREADY_IN_USE(
        "/errors/vat-already-in-use"
    ),

    SUBSCRIPTION_PURCHASE_FAILED(
        "/errors/subscription-purchase-failed"
    ),

    PROMISE_INVALID(
        "/errors/promise-invalid"
    ),

    CAMPAIGN_NOT_FOUND(
        "/errors/campaign-not-found"
    ),

    /**
     * The value drops the word unavailable and reads /errors/campaigns-service.
     */
    CAMPAIGNS_SERVICE_UNAVAILABLE(
        "/errors/campaigns-service"
    ),

    PREBOOKS_SIMULATION_FAILED(
        "/errors/prebooks-simulation-failed"
    ),

    PREBOOKS_SERVICE_ERROR(
        "/errors/prebooks-service"
    ),

    PREBOOK_PARK_NOT_AVAILABLE(
        "/errors/prebook-park-not-available"
    ),

    PREBOOK_PRICING_INVALID_INPUT(
        "/errors/prebook-pricing-invalid-input"
    ),

    PREBOOK_PROMISE_EXPIRED(
        "/errors/prebook-promise-expired"
    ),

    PREBOOK_PROMISE_NOT_FOUND(
        "/errors/prebook-promise-not-found"
    ),

    PREBOOK_PURCHASE_PAYMENT_FAILED(
        "/errors/prebook-purchase-payment-failed"
    ),

    /**
     * The value abbreviates maximum to max, unlike the constant name.
     */
    PREBOOK_MAXIMUM_OCCUPATION_REACHED(
        "/errors/prebook-max-occupation-reached"
    ),

    PREBOOK_SALES_NOT_ALLOWED(
        "/errors/prebook-sales-not-allowed"
    ),

    PREBOOK_START_DATE_TOO_CLOSE(
        "/errors/prebook-start-date-too-close"
    ),

    PREBOOK_START_DATE_TOO_FAR(
        "/errors/prebook-start-date-too-far"
    ),

    PREBOOK_MAXIMUM_DAYS_REACHED(
        "/errors/prebook-maximum-days-reached"
    ),

    PREBOOK_MINIMUM_DAYS_REQUIRED(
        "/errors/prebook-minimum-days-required"
    ),

    PREBOOK_NOT_FOUND(
        "/errors/prebook-not-found"
    ),

    PREBOOK_NOT_ELIGIBLE_FOR_DETAILS_CHANGE(
        "prebook-not-eligible-for-details-change"
    ),

    OFFENSES_SERVICE_ERROR(
        "/errors/offenses-service"
    ),

    /**
     * The value uses the singular offense, while the constant says OFFENSES.
     */
    OFFENSES_PAYMENT_FAILED(
        "/errors/offense-payment-failed"
    ),

    MULTIPASS_PRODUCT_NOT_AVAILABLE(
        "/errors/multipass-product-not-available"
    ),

    MULTIPASS_PURCHASE_FAILED(
        "/errors/multipass-purchase-failed"
    ),

    MULTIPASS_PROMISE_INVALID(
        "/errors/multipass-promise-invalid"
    ),

    MULTIPASS_PLATE_TRANSFER_IN_PROGRESS(
        "/errors/multipass-plate-transfer-in-progress"
    ),

    MULTIPASS_BALANCE_LIMIT_REACHED(
        "/errors/multipass-balance-limit-reached"
    ),

    PAYMENT_METHOD_NOT_FOUND(
        "/errors/payment-method-not-found"
    ),

    PAYMENT_METHOD_EXPIRED(
        "/errors/payment-method-expired"
    ),

    PAYMENT_METHOD_BLACKLISTED(
        "/errors/payment-method-blacklisted"
    ),

    PAYMENT_METHOD_TYPE_NOT_ALLOWED(
        "/errors/payment-method-type-not-allowed"
    ),

    VEHICLE_NOT_FOUND(
        "/errors/vehicle-not-found"
    ),

    CHARGING_STATION_NOT_FOUND(
        "/errors/charging-station-not-found"
    ),

    CHARGING_POINT_NOT_AVAILABLE(
        "/errors/charging-point-not-available"
    ),

    CHARGING_SESSION_ALREADY_IN_PROGRESS(
        "/errors/charging-session-already-in-progress"
    ),

    CHARGING_POINT_NOT_FOUND(
        "/errors/charging-point-not-found"
    ),

    CHARGING_SESSION_NOT_FOUND(
        "/errors/charging-session-not-found"
    ),

    CHARGING_SESSION_NOT_ELIGIBLE_TO_BE_STOPPED(
        "/errors/charging-session-not-eligible-to-be-stopped"
    );
}
