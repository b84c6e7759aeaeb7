package unnamed

import com.solvezo.empark.data.api.parking.common.EOSMetaInfo
import com.solvezo.empark.data.api.parking.fares.models.EOSFareValue

/**
 * Callback for session extension.
 */
interface ExtendSessionPresenterContract : BasePresenterContract {
    /**
     * @param selectedFare selected fare.
     * @param sessionExtensionModel the session extension model.
     * @param retryCount current retry count.
     * @param maxRetryCount maximum retry count.
     */
    fun onExtensionRequested(
        selectedFare: EOSFareValue,
        sessionExtensionModel: SessionFaresData,
        retryCount: Int,
        maxRetryCount: Int
    )

    /**
     * @param selectedFare selected fare, if any.
     * @param sessionExtensionModel the session extension model.
     * @param retryCount current retry count.
     * @param maxRetryCount maximum retry count.
     */
    fun onExtensionRetry(
        selectedFare: EOSFareValue?,
        sessionExtensionModel: SessionFaresData,
        retryCount: Int,
        maxRetryCount: Int
    )

    /**
     * @param selectedFare selected fare, if any.
     * @param sessionExtensionModel the session extension model.
     * @param retryCount current retry count.
     * @param costToAdd cost to add, if any.
     */
    fun onExtensionWithCost(
        selectedFare: EOSFareValue?,
        sessionExtensionModel: SessionFaresData,
        retryCount: Int,
        costToAdd: String?
    )

    /**
     * @param meta meta info, if any.
     */
    fun onMetaInfoReceived(meta: EOSMetaInfo?)
}
