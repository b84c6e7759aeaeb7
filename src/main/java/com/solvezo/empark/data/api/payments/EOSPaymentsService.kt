/*
 * Thin implementation that forwards each call unchanged to the Retrofit Api proxy and returns the
 * unexecuted Call, so the caller decides whether to run it synchronously or asynchronously.
 */
package com.solvezo.empark.data.api.payments

import com.solvezo.empark.data.api.payments.models.EOSPayment
import okhttp3.ResponseBody
import retrofit2.Call

class EOSPaymentsService(private val client: IEOSPaymentsService.Api): IEOSPaymentsService {
    override fun getPayments(accountToken: String, startDate: String): Call<List<EOSPayment>> = client.getPayments(accountToken, startDate)

    override fun downloadPaymentInvoice(paymentToken: String): Call<ResponseBody> = client.downloadPaymentInvoice(paymentToken)
}
