/*
 * Adds fixed string keys for offense results, exposed as functions on the Keys companion object.
 */
package unnamed

interface OffenseResultCodes : ResultCodes {

    companion object Keys {
        fun referenceKey() = "reference"
        fun offensesKey() = "offenses"
        fun offenseReferenceKey() = "offense_reference"
        fun amountKey() = "amount"
        fun cityKey() = "city"
        fun vehicleKey() = "vehicle"
    }
}
