package unnamed

import com.solvezo.empark.common.components.detail.DetailInfoComponent

/**
 * What a history detail screen shows: the detail info on top and the billing documents footer.
 */
open class DetailCard(
    val header: DetailInfoComponent.Config,
    val footer: DetailFooter
)
