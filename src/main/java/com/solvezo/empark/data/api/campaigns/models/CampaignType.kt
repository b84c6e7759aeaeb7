/*
 * Possible values of the campaign type, usable with Java serialization.
 */
package com.solvezo.empark.data.api.campaigns.models

import java.io.Serializable

enum class CampaignType : Serializable {
  PROMOTION, INFO, UNKNOWN
}
