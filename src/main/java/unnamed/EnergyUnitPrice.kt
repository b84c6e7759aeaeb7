/*
 * Holds a price as three strings: currency, units and value. Equality and the hash are built from
 * all three, so two instances with equal strings compare equal and land in the same hash bucket.
 */
package unnamed

class EnergyUnitPrice(private val currency: String,
                      private val units: String,
                      private val value: String) {

    fun getCurrency(): String = currency

    fun getUnits(): String = units

    fun getValue(): String = value

    override fun equals(other: Any?): Boolean {
        if(other === this) return true
        if(other !is EnergyUnitPrice) return false

        if (currency != other.currency) return false
        if (units != other.units) return false
        if (value != other.value) return false

        return true
    }

    /**
     * Standard 31-multiplier combination of the three field hashes, in the same field order that
     * equals checks.
     */
    override fun hashCode(): Int {
        var result = currency.hashCode()
        result = 31 * result + units.hashCode()
        result = 31 * result + value.hashCode()
        return result
    }

    override fun toString(): String {
        return "HistoryEnergyUnitPrice(currency=$currency, units=$units, value=$value)"
    }
}
