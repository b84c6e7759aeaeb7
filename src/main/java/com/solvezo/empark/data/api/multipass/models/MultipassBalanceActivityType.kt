/*
 * Categories of balance activity, with OTHER as a catch-all constant.
 */
package com.solvezo.empark.data.api.multipass.models

import java.io.Serializable

enum class MultipassBalanceActivityType : Serializable {
    USAGE, PURCHASE, TRANSFER, OTHER
}
