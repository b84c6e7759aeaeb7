/*
 * URL path segments for the common API. They are const vals, so they can appear inside annotation
 * arguments such as route templates. Each value is a literal lowercase segment.
 */
package com.solvezo.empark.data.api.common

object ApiPathFragment {
    const val Accounts = "accounts"
    const val Api = "api"
    const val Async = "async"
    const val Catalog = "catalog"
    const val Channel = "channel"
    const val Code = "code"
    const val Details = "details"
    const val Events = "events"
    const val Explore = "explore"
    const val Metadata = "metadata"
    const val Multipass = "multipass"
    const val Offenses = "offenses"
    const val Parking = "parking"
    const val Payment = "payment"
    /**
     * Multiword segments are not spelled one way: PaymentMethod is hyphenated, while PrePurchase
     * has no separator.
     */
    const val PaymentMethod = "payment-method"
    const val Plate = "plate"
    const val PrePurchase = "prepurchase"
    const val Prebooks = "prebooks"
    const val Purchase = "purchase"
    const val Retry = "retry"
    const val Search = "search"
    const val Vehicles = "vehicles"
    const val Version = "version"
}
