/*
 * Models the rows of a detail screen as a closed set of serializable value types, each carrying an
 * optional link string and an ItemType tag that its subclass fixes in the super constructor call.
 * City, park, payment method and vehicle rows each come in a Standard and a Compact form under
 * their own sealed parent, and the Compact form passes null for the descriptive field (address or
 * description) that the Standard form requires. Each concrete subclass overrides equals, hashCode
 * and toString by hand rather than being a data class. Its equals first requires the other object
 * to be the same final subclass, so rows of different kinds never compare equal even when their
 * field values match. Because every level is sealed, a when over DetailInfoItem or one of its
 * family parents can be exhaustive without an else branch.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import com.solvezo.empark.data.api.common.models.PaymentMethod
import java.io.Serializable

/**
 * Item shown in a list, with an optional link and the type of the item.
 */
sealed class DetailInfoItem(
    open val link: String?,
    open val itemType: ItemType?
) : Serializable {

    /**
     * Single date row tagged ItemType.Date. isHasTime defaults to true and takes part in equals
     * and hashCode, so the same two labels with and without a time are different items.
     */
    class DateItem(
        val label: String,
        val dateLabel: String,
        val isHasTime: Boolean = true,
        override val link: String? = null,
    ) : DetailInfoItem(
        link,
        ItemType.Date
    ) {
        /**
         * Compares all four constructor values. Kotlin's != on nullable strings is null-safe, so
         * two null links count as matching rather than throwing.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DateItem) return false

            if (label != other.label) return false
            if (dateLabel != other.dateLabel) return false
            if (isHasTime != other.isHasTime) return false
            if (link != other.link) return false

            return true
        }

        /**
         * Folds the fields with a multiplier of 31, where a null link adds 0. Example: label "a"
         * (97), dateLabel "b" (98), isHasTime true (1231 on the JVM), link null gives 97, then
         * 31*97+98 = 3105, then 31*3105+1231 = 97486, then 31*97486+0 = 3022066.
         */
        override fun hashCode(): Int {
            var result = label.hashCode()
            result = 31 * result + dateLabel.hashCode()
            result = 31 * result + isHasTime.hashCode()
            result = 31 * result + (link?.hashCode() ?: 0)
            return result
        }

        /**
         * The text starts with "Date(" and writes the flag as hasTime, not isHasTime. Anything
         * that parses this output must use those spellings.
         */
        override fun toString(): String {
            return "Date(label=$label, dateLabel=$dateLabel, hasTime=$isHasTime, link=$link)"
        }
    }

    /**
     * Row holding only the start label, tagged ItemType.StartDate, with an optional link that
     * defaults to null.
     */
    class StartDateItem(
        val startDateLabel: String,
        override val link: String? = null
    ) : DetailInfoItem(
        link,
        ItemType.StartDate
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StartDateItem) return false

            if (startDateLabel != other.startDateLabel) return false
            if (link != other.link) return false

            return true
        }

        /**
         * A null link adds 0, so an item without a link hashes to 31 times
         * startDateLabel.hashCode().
         */
        override fun hashCode(): Int {
            var result = startDateLabel.hashCode()
            result = 31 * result + (link?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "StartDate(startDateLabel=$startDateLabel, link=$link)"
        }
    }

    /**
     * Has the same shape as StartDateItem but is tagged ItemType.EndDate. Because equals checks
     * the concrete class, a start item and an end item with the same label and link are never
     * equal.
     */
    class EndDateItem(
        val endDateLabel: String,
        override val link: String? = null
    ) : DetailInfoItem(
        link,
        ItemType.EndDate
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is EndDateItem) return false

            if (endDateLabel != other.endDateLabel) return false
            if (link != other.link) return false

            return true
        }

        override fun hashCode(): Int {
            var result = endDateLabel.hashCode()
            result = 31 * result + (link?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "EndDate(endDateLabel=$endDateLabel, link=$link)"
        }
    }

    /**
     * Parent of both city rows, which share ItemType.City. address is nullable at this level so
     * the compact form can pass null while the standard form narrows it to a non-null String.
     */
    sealed class CityItem constructor(
        open val cityName: String,
        open val address: String?,
        override val link: String?
    ) : DetailInfoItem(
        link,
        ItemType.City
    ) {
        /**
         * City row that always has an address; code reading it through CityItem still sees the
         * nullable type.
         */
        class StandardCityItem(
            override val cityName: String,
            override val address: String,
            override val link: String? = null
        ) : CityItem(cityName, address, link) {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                // A CompactCityItem with the same city name and link fails here, so the two forms
                // never compare equal.
                if (other !is StandardCityItem) return false

                if (cityName != other.cityName) return false
                if (address != other.address) return false
                if (link != other.link) return false

                return true
            }

            override fun hashCode(): Int {
                var result = cityName.hashCode()
                result = 31 * result + (address?.hashCode() ?: 0)
                result = 31 * result + (link?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                return "Standard(cityName=$cityName, address=$address, link=$link)"
            }
        }

        /**
         * City row without an address. It hands null to the parent, so CityItem.address reads null
         * for compact rows.
         */
        class CompactCityItem(
            override val cityName: String, override val link: String? = null
        ) : CityItem(
            cityName, null, link
        ) {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is CompactCityItem) return false

                if (cityName != other.cityName) return false
                if (link != other.link) return false

                return true
            }

            override fun hashCode(): Int {
                var result = cityName.hashCode()
                result = 31 * result + (link?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                return "Compact(cityName=$cityName, link=$link)"
            }
        }
    }

    /**
     * Parent of both park rows, tagged ItemType.Park. Coordinates are optional in both forms and
     * default to null in each constructor.
     */
    sealed class ParkItem (
        open val coordinates: LatLngCoordinates?,
        open val name: String,
        open val address: String?,
        override val link: String?
    ) : DetailInfoItem(
        link,
        ItemType.Park
    ) {
        class StandardParkItem(
            override val coordinates: LatLngCoordinates? = null,
            override val name: String,
            override val address: String,
            override val link: String? = null
        ) : ParkItem(coordinates, name, address, link) {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is StandardParkItem) return false

                if (coordinates != other.coordinates) return false
                if (name != other.name) return false
                if (address != other.address) return false
                if (link != other.link) return false

                return true
            }

            override fun hashCode(): Int {
                // Starts from 0 when coordinates are null. Example: no coordinates, name "a",
                // address "b", link null gives 0, then 97, then 31*97+98 = 3105, then 31*3105+0 =
                // 96255.
                var result = coordinates?.hashCode() ?: 0
                result = 31 * result + name.hashCode()
                result = 31 * result + address.hashCode()
                result = 31 * result + (link?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                return "Standard(coordinates=$coordinates, name=$name, address=$address, link=$link)"
            }
        }

        /**
         * Park row without an address. It passes null to the parent's address, so it shares only
         * coordinates, name and link with the standard form.
         */
        class CompactParkItem(
            override val coordinates: LatLngCoordinates? = null,
            override val name: String,
            override val link: String? = null
        ) : ParkItem(
            coordinates, name, null, link
        ) {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is CompactParkItem) return false

                if (coordinates != other.coordinates) return false
                if (name != other.name) return false
                if (link != other.link) return false

                return true
            }

            override fun hashCode(): Int {
                var result = coordinates?.hashCode() ?: 0
                result = 31 * result + name.hashCode()
                result = 31 * result + (link?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                return "Compact(coordinates=$coordinates, name=$name, link=$link)"
            }
        }
    }

    /**
     * Parent of both payment method rows, tagged ItemType.PaymentMethod. documentId and type are
     * required in both forms; description is nullable here so the compact form can omit it.
     */
    sealed class PaymentMethodItem(
        open val documentId: String,
        open val description: String?,
        open val type: PaymentMethod.Type,
        override val link: String?,
    ) : DetailInfoItem(
        link,
        ItemType.PaymentMethod
    ) {
        /**
         * Payment row that always carries a description, narrowed to a non-null String.
         */
        class StandardPaymentMethodItem(
            override val documentId: String,
            override val description: String,
            override val type: PaymentMethod.Type,
            override val link: String? = null,
        ) : PaymentMethodItem(documentId, description, type, link) {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is StandardPaymentMethodItem) return false

                if (documentId != other.documentId) return false
                if (description != other.description) return false
                if (type != other.type) return false
                if (link != other.link) return false

                return true
            }

            override fun hashCode(): Int {
                var result = documentId.hashCode()
                result = 31 * result + (description?.hashCode() ?: 0)
                result = 31 * result + type.hashCode()
                result = 31 * result + (link?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                return "Standard(documentId=$documentId, description=$description, type=$type, link=$link)"
            }
        }

        /**
         * Payment row without a description. It passes null to the parent, and its equality and
         * hash cover only documentId, type and link.
         */
        class CompactPaymentMethodItem(
            override val documentId: String,
            override val type: PaymentMethod.Type,
            override val link: String? = null,
        ) : PaymentMethodItem(
            documentId, null, type, link
        ) {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is CompactPaymentMethodItem) return false

                if (documentId != other.documentId) return false
                if (type != other.type) return false
                if (link != other.link) return false

                return true
            }

            override fun hashCode(): Int {
                var result = documentId.hashCode()
                result = 31 * result + type.hashCode()
                result = 31 * result + (link?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                return "Compact(documentId=$documentId, type=$type, link=$link)"
            }
        }
    }

    /**
     * The only item whose itemType is null, and its link is null too. Its constructor is protected
     * and both properties have private setters, so code outside this class can neither call the
     * constructor directly nor assign the values.
     */
    class OffenseReferenceItem protected constructor() : DetailInfoItem(
        null,
        null
    ) {
        /**
         * Reading a lateinit property before it is assigned throws
         * UninitializedPropertyAccessException. equals, hashCode and toString all read reference,
         * so it must be set before any of them runs.
         */
        lateinit var reference: String
            private set

        /**
         * Starts at 0 and is left out of equals, hashCode and toString. Two items with the same
         * reference but different indexes are therefore equal and print alike.
         */
        var index: Int = 0
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OffenseReferenceItem) return false

            if (reference != other.reference) return false

            return true
        }

        override fun hashCode(): Int {
            return reference.hashCode()
        }

        override fun toString(): String {
            return "OffenseReference(reference=$reference)"
        }
    }

    /**
     * Parent of both vehicle rows, tagged ItemType.Vehicle. The plate and the express entry flag
     * are required in both forms; description is nullable here for the compact form.
     */
    sealed class VehicleItem constructor(
        open val plate: String,
        open val description: String?,
        open val isExpressEntryActive: Boolean,
        override val link: String?
    ) : DetailInfoItem(
        link,
        ItemType.Vehicle
    ) {
        class StandardVehicleItem(
            override val plate: String,
            override val description: String,
            override val isExpressEntryActive: Boolean,
            override val link: String? = null
        ) : VehicleItem(plate, description, isExpressEntryActive, link) {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is StandardVehicleItem) return false

                if (plate != other.plate) return false
                if (description != other.description) return false
                if (isExpressEntryActive != other.isExpressEntryActive) return false
                if (link != other.link) return false

                return true
            }

            override fun hashCode(): Int {
                var result = plate.hashCode()
                result = 31 * result + (description?.hashCode() ?: 0)
                // On the JVM a Boolean hashes to 1231 when true and 1237 when false, so switching
                // express entry changes the hash even when every other field matches.
                result = 31 * result + isExpressEntryActive.hashCode()
                result = 31 * result + (link?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                return "Standard(plate=$plate, description=$description, isExpressEntryActive=$isExpressEntryActive, link=$link)"
            }
        }

        /**
         * Vehicle row without a description. It passes null to the parent, but the express entry
         * flag still takes part in equals and hashCode.
         */
        class CompactVehicleItem(
            override val plate: String,
            override val isExpressEntryActive: Boolean,
            override val link: String? = null
        ) : VehicleItem(
            plate, null, isExpressEntryActive, link
        ) {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is CompactVehicleItem) return false

                if (plate != other.plate) return false
                if (isExpressEntryActive != other.isExpressEntryActive) return false
                if (link != other.link) return false

                return true
            }

            override fun hashCode(): Int {
                var result = plate.hashCode()
                result = 31 * result + isExpressEntryActive.hashCode()
                result = 31 * result + (link?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                return "Compact(plate=$plate, isExpressEntryActive=$isExpressEntryActive, link=$link)"
            }
        }
    }

    /**
     * Passes null as the link and does not override link, so this row never has one. Equality
     * rests on the name alone.
     */
    class ConnectorItem(
        val name: String
    ) : DetailInfoItem(
        null,
        ItemType.Connector
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ConnectorItem) return false

            if (name != other.name) return false

            return true
        }

        override fun hashCode(): Int {
            return name.hashCode()
        }

        override fun toString(): String {
            return "Connector(name=$name)"
        }
    }

    /**
     * The cost is kept as a String and compared as text, so "0.30" and "0.3" are different items.
     */
    class ElectricVehicleFareItem(
        val costPerUnit: String,
    ) : DetailInfoItem(
        null,
        ItemType.ElectricVehicleFare
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ElectricVehicleFareItem) return false

            if (costPerUnit != other.costPerUnit) return false

            return true
        }

        override fun hashCode(): Int {
            return costPerUnit.hashCode()
        }

        override fun toString(): String {
            return "ElectricVehicleFare(costPerUnit=$costPerUnit)"
        }
    }

    /**
     * Station row that, unlike ConnectorItem, can carry a link. Both the name and the link count
     * toward equality.
     */
    class ChargingStationItem(
        val name: String,
        override val link: String? = null
    ) : DetailInfoItem(
        link,
        ItemType.ChargingStation
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ChargingStationItem) return false

            if (name != other.name) return false
            if (link != other.link) return false

            return true
        }

        override fun hashCode(): Int {
            var result = name.hashCode()
            result = 31 * result + (link?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "ChargingStation(name=$name, link=$link)"
        }
    }

    /**
     * Pairs an icon resource id with a description and has no link. Both fields count toward
     * equality.
     */
    class ConnectorTypeItem(
        val iconRes: Int,
        val description: String
    ) : DetailInfoItem(
        null,
        ItemType.ConnectorType
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ConnectorTypeItem) return false

            if (iconRes != other.iconRes) return false
            if (description != other.description) return false

            return true
        }

        override fun hashCode(): Int {
            // An Int hashes to its own value. Example: iconRes 2 and description "a" (97) give 2,
            // then 31*2+97 = 159.
            var result = iconRes.hashCode()
            result = 31 * result + description.hashCode()
            return result
        }

        override fun toString(): String {
            return "ConnectorType(iconRes=$iconRes, description=$description)"
        }
    }

    /**
     * What an item shows; rows of the same type are kept unique in a detail info list.
     */
    enum class ItemType {
        /**
         * Each concrete item picks exactly one constant in its super constructor call, except
         * OffenseReferenceItem, which has none. The Standard and Compact forms of a family share
         * the same constant, so the tag alone cannot tell them apart.
         */
        Date, StartDate, EndDate, City, Park, PaymentMethod, Vehicle, Connector, ElectricVehicleFare,
        ChargingStation, ConnectorType
    }
}
