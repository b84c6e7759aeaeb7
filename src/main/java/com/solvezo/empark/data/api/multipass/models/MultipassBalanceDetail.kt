/*
 * Shared shape of detailed multipass balances: an optional message, a transferability flag and an
 * activity list.
 */
package com.solvezo.empark.data.api.multipass.models

sealed interface MultipassBalanceDetail : MultipassBalanceResponse {
    val infoMessage: String?
    val isTransferable: Boolean
    val activity: List<MultipassBalanceActivity>
}
