/*
 * Declares the mutable, all-nullable billing fields shared by the request and response models, so
 * that EOSBillingDetailRequest.from can copy from either one.
 */
package com.solvezo.empark.data.api.billing.models

interface EOSBillingDetail {
    var token: String?
    var account: String?
    var name: String?
    var fiscalData: EOSFiscalData?
    var address: String?
    var city: String?
    var county: String?
    var country: String?
    var vatCountry: String?
    var zip: String?
}
