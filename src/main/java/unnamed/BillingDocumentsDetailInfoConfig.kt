package unnamed

import com.solvezo.empark.common.components.detail.DetailInfoComponent

/**
 * Billing documents config
 */
public class BillingDocumentsDetailInfoConfig(
    detailInfoConfig: DetailInfoComponent.Config,
    billingDocumentsConfig: BillingDocumentsConfig
) : DetailCard(detailInfoConfig, billingDocumentsConfig)
