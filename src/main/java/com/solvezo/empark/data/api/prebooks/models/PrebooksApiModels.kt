/*
 * Defines a constant channel code shared within the prebook models package.
 */
package com.solvezo.empark.data.api.prebooks.models

const val PrebookChannelCode = "TELPARK_APP"
