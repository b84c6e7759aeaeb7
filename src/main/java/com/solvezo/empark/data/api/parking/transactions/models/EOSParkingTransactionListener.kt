/*
 * Narrows the generic REST response listener to callbacks carrying an IEOSParkingTransaction.
 */
package com.solvezo.empark.data.api.parking.transactions.models

import com.solvezo.empark.data.rest.api.listeners.EOSRestApiResponseListener

interface EOSParkingTransactionListener : EOSRestApiResponseListener<IEOSParkingTransaction>
