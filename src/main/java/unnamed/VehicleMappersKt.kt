package unnamed

internal fun VehicleSnapshot.toRequest() = EndDatePickerInfo(
    minimumDate = minimumDate.toLocalDateTime(),
    maximumDate = maximumDate.toLocalDateTime(),
    selectedDate = selectedDate.toLocalDate(),
    selectedTime = selectedTime.toLocalTime(),
    previousSelectedDate = previousSelectedDate?.toLocalDateTime(),
)

/**
 * A null payment method stays null. endDatePickerInfo is passed through unchanged.
 */
internal fun ExpressEntrySetupFormVSO.toVehicleDetails() = PaymentForm(
    availablePaymentMethodTypes = this.availablePaymentMethodTypes,
    shouldUseBiometricsConfirmationDialog = this.shouldUseBiometricsConfirmationDialog,
    vehicle = this.vehicle.toVehicle(),
    paymentMethod = this.paymentMethod?.toPaymentMethod(),
    isEndDateToggleOn = this.isEndDateToggleOn,
    endDatePickerInfo = this.endDatePickerInfo
)

/**
 * The vehicle comes from the argument, not from the setup, so the caller decides which vehicle the
 * form shows.
 */
internal fun ExpressEntrySetup.toVehicleDetailsWithVehicle(
    vehicle: Vehicle,
) = PaymentForm(
    availablePaymentMethodTypes = paymentMethodSelection.availableTypes,
    shouldUseBiometricsConfirmationDialog = showBiometricsDialog,
    vehicle = vehicle,
    paymentMethod = paymentMethodSelection.selectedMethod,
    isEndDateToggleOn = endDateToggleOn,
    endDatePickerInfo = endDateSelection.toRequest(),
)

internal fun PaymentForm.toPaymentInfo(): ExpressEntryCreateRequest? {
    // Without a selected payment method no request can be built, and the caller gets null.
    val paymentMethod = this.paymentMethod ?: return null
    return ExpressEntryCreateRequest(
        vehicle = vehicle.id,
        paymentMethodId = paymentMethod.id,
        endDate = runIf(isEndDateToggleOn) { endDatePickerInfo.selectedDateTime?.toDateTimeWrapper() }
    )
}

internal fun PaymentForm.toDetailsData() = ExpressEntrySetupFormVSO(
    availablePaymentMethodTypes = availablePaymentMethodTypes,
    shouldUseBiometricsConfirmationDialog = shouldUseBiometricsConfirmationDialog,
    vehicle = vehicle.toVehicleVSO(),
    paymentMethod = paymentMethod?.toPaymentMethodVso(),
    isEndDateToggleOn = isEndDateToggleOn,
    endDatePickerInfo = endDatePickerInfo
)
