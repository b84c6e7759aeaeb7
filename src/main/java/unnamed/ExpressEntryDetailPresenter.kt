/*
 * Declares what an express entry detail view can ask its presenter: loading, confirming a booking,
 * and changes passed along with the current detail info.
 */
package unnamed

import java.time.LocalDateTime

public interface ExpressEntryDetailPresenter : BasePresenterContract {
    /**
     * retryCount defaults to zero for a first load.
     */
    public fun loadDetail(id: String?, retryCount: Int = 0)
    public fun confirmBooking(
        id: String?,
        plateId: String?,
        type: PaymentMethodType?,
        endDate: LocalDateTime?
    )
    public fun setChecked(detailInfo: ExpressEntryDetailInfo?, isChecked: Boolean)
    public fun selectEndDate(detailInfo: ExpressEntryDetailInfo?, selectedEndDate: LocalDateTime?)
    public fun selectPaymentMethod(
        detailInfo: ExpressEntryDetailInfo?,
        selectedPaymentMethod: PaymentMethod
    )
}
