package unnamed

import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.solvezo.empark.data.api.parking.products.models.EOSParkingProductResponse
import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionCreationRequest
import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionResponse
import java.text.DateFormat

/**
 * Builds the purchase data that the marketing SDK logs for a bought product.
 */
object EmmaEventFactory {

    /**
     * A multipass purchase: the pack name, its park (empty when unknown), the plate, the payment
     * method type and the total cost (empty when unknown).
     */
    fun create(purchaseDetail: MultipassPurchaseDetailViewModel): ParkingProduct =
        ParkingProduct.Multipass(
            multipassPack = purchaseDetail.name,
            park = purchaseDetail.park?.name.orEmpty(),
            plate = purchaseDetail.vehicle.plate.id,
            paymentMethodType = purchaseDetail.paymentMethod.type.name,
            value = purchaseDetail.totalCost.orEmpty()
        )

    /**
     * A prebook that was just bought: its description, its park (empty when unknown), the plate,
     * its start and end dates and the payment method type (empty when unknown), and the total cost.
     */
    fun create(prebookDetail: PrebookDetailViewModel): ParkingProduct =
        ParkingProduct.Prebook(
            selectedBooking = prebookDetail.description,
            park = prebookDetail.park?.name.orEmpty(),
            plate = prebookDetail.vehicle.plate.id,
            startDate = prebookDetail.startDate.orEmpty(),
            endDate = prebookDetail.endDate.orEmpty(),
            paymentMethodType = prebookDetail.paymentMethod?.type?.name.orEmpty(),
            value = prebookDetail.totalCost
        )

    /**
     * An on-street session that was just started: its zone and city (empty when unknown), the
     * plate, the start date, the payment method type (empty when unknown) and the cost (empty when
     * unknown).
     */
    fun create(
        session: EOSParkingSessionResponse,
        request: EOSParkingSessionCreationRequest,
        paymentMethod: PaymentMethod?
    ): ParkingProduct =
        ParkingProduct.OnStreetSession(
            selectedZone = request.geoPosition?.name.orEmpty(),
            city = request.geoCenter?.name.orEmpty(),
            plate = session.plateRegistration.id,
            startDate = DateFormat.getDateTimeInstance().format(session.getStartDate()),
            paymentMethodType = paymentMethod?.type?.name.orEmpty(),
            value = session.costTimePair?.cost?.toString().orEmpty()
        )

    /**
     * An on-street pass that was just bought: its product name, its city, the plate, its validity,
     * the payment method type (empty when unknown) and the charged cost.
     */
    fun createPurchaseEvent(
        parkingPassResponse: EOSParkingProductResponse,
        parkingPassEventDataModel: ParkingSetupEventDataModel,
        paymentMethodType: PaymentMethod.Type?
    ): ParkingProduct =
        ParkingProduct.OnStreetPass(
            selectedPass = parkingPassEventDataModel.productName,
            city = parkingPassEventDataModel.geoCenterName,
            plate = parkingPassEventDataModel.plate,
            startDate = DateFormat.getDateTimeInstance().format(parkingPassResponse.validFromDate),
            endDate = DateFormat.getDateTimeInstance().format(parkingPassResponse.validToDate),
            paymentMethodType = paymentMethodType?.name.orEmpty(),
            value = parkingPassResponse.chargedCostValue.toString()
        )

    /**
     * A subscription that was just bought: its plan, park and plate, its dates (empty when
     * unknown), the payment method type and the first payment.
     */
    fun createPurchaseEvent(
        success: SubscriptionPurchaseResult.Successful,
        promise: SubscriptionPurchasePromiseViewModel,
        eventData: BillingProductData
    ): ParkingProduct =
        ParkingProduct.Subscription(
            subscriptionName = success.planName,
            park = eventData.subscriptionPlace,
            plate = eventData.subscriptionVehicle,
            startDate = success.startDate.orEmpty(),
            endDate = success.endDate.orEmpty(),
            paymentMethodType = eventData.subscriptionPaymentMethod,
            value = promise.firstPayment.price.formatPrice()
        )
}
