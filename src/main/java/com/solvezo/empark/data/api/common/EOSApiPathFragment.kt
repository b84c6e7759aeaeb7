/*
 * Holds the path segments and file names used to build EOS API URLs. They live in a companion
 * object, so callers write EOSApiPathFragment.X, as with the object-based holders. Every value is
 * a const string, so it can be used in annotation arguments. Each string is inserted literally, so
 * changing a value changes the URL path sent.
 */
package com.solvezo.empark.data.api.common

class EOSApiPathFragment {
    companion object {
        const val Account = "account"
        const val AccountToken = "account_token"
        const val Accounts = "accounts"
        const val Active = "active"
        /**
         * Same text as ApiPathFragment.Api, but the two are separate constants, so changing one
         * leaves the other as it is.
         */
        const val Api = "api"
        /**
         * This holds a file name with its extension, not a bare segment.
         */
        const val AppVersions = "apps.json"
        const val Balance = "balance"
        const val BipDrive = "bipdrive"
        const val BipDriveObes = "obes"
        const val Blocklist = "blocklist"
        const val Bsm = "bsm"
        const val Centers = "centers"
        const val ChangePassword = "change_password"
        const val Consumables = "consumables"
        const val Context = "context"
        const val ContextToken = "context_token"
        const val Contexts = "contexts"
        const val CostDetails = "costdetails"
        const val Details = "details"
        const val Email = "email"
        const val End = "end"
        const val Explore = "explore"
        /**
         * FCM is a plain segment, while FCMRegistrationToken holds a separate snake_case name,
         * fcm_registration_token.
         */
        const val FCM = "fcm"
        const val FCMRegistrationToken = "fcm_registration_token"
        const val Fares = "fares"
        const val Features = "features"
        const val Geo = "geo"
        const val Integrations = "integrations"
        const val Invoice = "invoice"
        /**
         * Login contains a slash, so inserting it adds two path levels, auth then accounts.
         * Accounts and Account are separate single segments.
         */
        const val Login = "auth/accounts"
        const val Modules = "modules"
        const val Notifications = "notifications"
        const val Occupancy = "occupancy"
        const val Offenses = "offenses"
        const val Parking = "parking"
        const val ParkingContextOwnerToken = "parking_context_owner_token"
        const val Passes = "passes"
        const val Pay = "pay"
        const val PaymentMethodToken = "payment_method_token"
        const val PaymentMethods = "paymentmethods"
        const val PaymentToken = "payment_token"
        const val Payments = "payments"
        const val Plates = "plates"
        const val Prepurchase = "prepurchase"
        const val Privacy = "privacy"
        const val Products = "products"
        const val Purchase = "purchase"
        /**
         * The segment is the short form ref, not the constant's name.
         */
        const val Reference = "ref"
        const val Remove = "remove"
        const val Request = "request"
        const val RequestToken = "request_token"
        const val Reset = "reset"
        const val Search = "search"
        const val SendConfirmationEmail = "send_confirmation_email"
        const val Services = "services"
        const val Sessions = "sessions"
        const val Simulate = "simulate"
        const val Status = "status"
        const val SubscriptionToken = "subscription_token"
        const val Subscriptions = "subscriptions"
        const val Table = "table"
        const val Terms = "terms"
        const val Transactions = "transactions"
        const val Type = "type"
        const val Unmanaged = "unmanaged"
        const val VehicleToken = "vehicle_token"
        const val Vehicles = "vehicles"
        /**
         * This segment uses a hyphen, unlike multiword entries such as ChangePassword, which use
         * underscores.
         */
        const val ViewConfig = "view-config"
    }
}
