/*
 * Relative paths for web-view legal pages; two carry an m/ prefix, two are bare segments.
 */
package com.solvezo.empark.data.api.common

object EOSWebViewPathFragment {
    const val RGPDLegitimateInterest = "m/legitimateinterest"
    const val RGPDSumLegitimateInterest = "m/sumlegitimateinterest"
    const val RGPDPrivacyPolicy = "privacy"
    const val RGPDTermsAndConditions = "terms"
}
