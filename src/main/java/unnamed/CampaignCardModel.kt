/*
 * Wraps a campaign view model and an optional promo bitmap as a serializable card. equals and
 * hashCode use both values. The bitmap is transient, so it is not written when the card is
 * serialized.
 */
package unnamed

import android.graphics.Bitmap
import java.io.Serializable

class CampaignCardModel(
        val viewModel: CampaignViewModel,
        @Transient
        var promoImage: Bitmap? = null
) : Serializable {
    /**
     * Taken once from viewModel.id at construction and not used by equals or hashCode.
     */
    val cardId: String = viewModel.id

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CampaignCardModel) return false

        if (viewModel != other.viewModel) return false
        if (promoImage != other.promoImage) return false

        return true
    }

    override fun hashCode(): Int {
        var result = viewModel.hashCode()
        result = 31 * result + (promoImage?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CampaignCardModel(viewModel=$viewModel, promoImage=$promoImage)"
    }
}
