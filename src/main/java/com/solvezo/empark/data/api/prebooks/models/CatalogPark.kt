/*
 * Read-only, serializable contract for a park's managed center id and minimum price.
 */
package com.solvezo.empark.data.api.prebooks.models

import com.solvezo.empark.data.api.common.models.Price

import java.io.Serializable

interface CatalogPark : Serializable {
    val centerManagedId: String
    val minimumPrice: Price
}
