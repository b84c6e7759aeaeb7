/*
 * Value holding a multipass price promise for one plate: id, cost, optional base, fee and discount
 * descriptions, extra info and an optional end date. equals, hashCode and toString are written by
 * hand over all eight fields, so instances with equal fields compare equal and hash alike.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.Price
import com.solvezo.empark.data.api.common.models.PriceDescription
import kotlinx.datetime.LocalDateTime

public class MultipassPromise(
    public val id: String,
    public val plate: VehiclePlate,
    public val cost: Price,
    public val base: PriceDescription?,
    public val fees: PriceDescription?,
    public val discounts: PriceDescription?,
    public val additionalInfo: MultipassAdditionalInfo?,
    public val endDate: LocalDateTime?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MultipassPromise) return false

        // Fields are compared in declaration order, and the first difference returns false.
        if (id != other.id) return false
        if (plate != other.plate) return false
        if (cost != other.cost) return false
        if (base != other.base) return false
        if (fees != other.fees) return false
        if (discounts != other.discounts) return false
        if (additionalInfo != other.additionalInfo) return false
        if (endDate != other.endDate) return false


        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + plate.hashCode()
        result = 31 * result + cost.hashCode()
        // Each null optional field adds 0, so a null field and a field whose hash is 0 hash the
        // same; equals still tells them apart.
        result = 31 * result + (base?.hashCode() ?: 0)
        result = 31 * result + (fees?.hashCode() ?: 0)
        result = 31 * result + (discounts?.hashCode() ?: 0)
        result = 31 * result + (additionalInfo?.hashCode() ?: 0)
        result = 31 * result + (endDate?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MultipassPromise(id=$id, plate=$plate, cost=$cost, base=$base, fees=$fees, " +
                "discounts=$discounts, additionalInfo=$additionalInfo, endDate=$endDate)"
    }
}
