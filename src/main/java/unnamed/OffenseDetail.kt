package unnamed

import com.solvezo.empark.common.components.detail.DetailInfoComponent

/**
 * An offense together with the detail rows its screen shows for it.
 */
class OffenseDetail(
    val record: OffenseRecord,
    val sections: DetailInfoComponent.Config
)
