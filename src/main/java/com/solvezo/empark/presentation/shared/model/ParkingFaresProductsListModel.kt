/*
 * List item model for one of three kinds: a geo position, a parking product template or a tab. The
 * constructor used picks the kind and fixes type. Items sort by a key, which is the position name
 * or else the template description. When both keys are all digits they compare as integers;
 * otherwise position names are compared when both items have positions, and descriptions are
 * compared when they do not.
 */
package com.solvezo.empark.presentation.shared.model

import com.solvezo.empark.data.api.parking.products.models.EOSParkingProductTemplateResponse

import java.io.Serializable

import unnamed.GeoPositionViewModel

class ParkingFaresProductsListModel : Serializable, Comparable<ParkingFaresProductsListModel> {

    var geoPositionViewModel: GeoPositionViewModel? = null
        private set

    var type: ModelType
        private set

    var parkingProductTemplate: EOSParkingProductTemplateResponse? = null
        private set

    var tabTitle: String? = null
        private set

    var tabSubType: ModelType? = null
        private set

    constructor(geoPositionViewModel: GeoPositionViewModel?) {
        this.geoPositionViewModel = geoPositionViewModel
        this.type = ModelType.POSITION
    }

    constructor(parkingProductTemplate: EOSParkingProductTemplateResponse?) {
        this.parkingProductTemplate = parkingProductTemplate
        this.type = ModelType.PARKING_PASS
    }

    constructor(tabTitle: String?, tabType: ModelType?) {
        this.tabTitle = tabTitle
        this.type = ModelType.TAB
        this.tabSubType = tabType
    }

    /**
     * Key used only for the numeric test. A position item gives its name, which may be null. A
     * template gives its description, and a template without a description or a tab item gives an
     * empty string.
     */
    private val valueToCompare: String?
        get() {
            if (geoPositionViewModel != null) {
                return geoPositionViewModel!!.name
            }

            return if (parkingProductTemplate != null &&
                parkingProductTemplate!!.description != null
            ) {
                parkingProductTemplate!!.description!!
            } else {
                ""
            }
        }

    override fun compareTo(another: ParkingFaresProductsListModel): Int {
        // Example: keys "10" and "9" compare as 10 against 9, so "9" sorts first, whereas string
        // order would put "10" first.
        if (isNumeric(valueToCompare) && isNumeric(another.valueToCompare)) {
            val val1 = Integer.parseInt(valueToCompare)
            val val2 = Integer.parseInt(another.valueToCompare)
            return Integer.compare(val1, val2)
        }

        // If this item's position name is null, the result is 0; a null name on the other side
        // counts as an empty string.
        return if (geoPositionViewModel != null && another.geoPositionViewModel != null) {
            geoPositionViewModel!!.name?.compareTo(
                another.geoPositionViewModel!!.name ?: ""
            ) ?: 0
        } else {
            // Reached when either item lacks a position. The result stays 0 unless this item has a
            // described template, and a missing description on the other side counts as an empty
            // string, so a non-empty description sorts after it.
            var result = 0
            if (parkingProductTemplate != null &&
                parkingProductTemplate != null &&
                parkingProductTemplate!!.description != null
            ) {
                result = parkingProductTemplate!!.description!!.compareTo(
                    another.parkingProductTemplate?.description ?: ""
                )
            }
            result
        }
    }

    /**
     * Each kind carries a fixed integer code: 0 for a position, 1 for a parking pass and 2 for a
     * tab.
     */
    enum class ModelType(val `val`: Int) {
        POSITION(0),
        PARKING_PASS(1),
        TAB(2)
    }

    companion object {

        private const val serialVersionUID = -8933464184030259810L

        /**
         * True only for a non-empty string whose every character passes Character.isDigit. Null
         * and "" return false, and so does any sign such as a leading minus.
         */
        fun isNumeric(str: String?): Boolean {
            if (str == null || str.isEmpty()) {
                return false
            }

            str.forEach {
                if (!Character.isDigit(it)) {
                    return false
                }
            }

            return true
        }
    }
}
