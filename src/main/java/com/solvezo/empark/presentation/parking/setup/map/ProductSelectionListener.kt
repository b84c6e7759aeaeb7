/*
 * Handles a tap in the zone product sheet: a Session goes to onPaidZoneSelected with the user
 * position, map centre, drawn areas and true, a Pass goes to onZonePassSelected, and the sheet is
 * closed either way.
 */
package com.solvezo.empark.presentation.parking.setup.map

import unnamed.ListBottomSheet
import unnamed.PassModel

internal class ProductSelectionListener(
    private val products: List<PassModel.PassBase>,
    private val owner: ParkingMapSetupFragment
) : (ListBottomSheet, Int) -> Unit {

    override fun invoke(bottomSheet: ListBottomSheet, i: Int) {
        when (val product = products[i]) {
            is PassModel.PassBase.Session -> {
                owner.presenter.onPaidZoneSelected(
                    owner.currentUserLatLng(),
                    owner.getMapCenter(),
                    product,
                    owner.getMarkerModels(),
                    true
                )
            }

            is PassModel.PassBase.Pass -> {
                owner.presenter.onZonePassSelected(product)
            }
        }
        bottomSheet.dismiss()
    }
}
