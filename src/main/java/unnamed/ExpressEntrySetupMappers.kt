/*
 * Converts the express-entry setup form between its VSO, the view model and a create request. The
 * form is built from the VSO or the view model and can be turned back into a VSO. toCreateRequest
 * is the only way out of the form that can fail: it gives null when no payment method is set.
 */
package unnamed

/**
 * endDate is null while previousSelectedDate is null, so the picker opens with no end date chosen.
 */
internal fun VehicleSnapshot.toEndDatePickerInfo() = EndDatePickerInfo(
    minEndDate = minimumDate.toLocalDateTime(),
    maxEndDate = maximumDate.toLocalDateTime(),
    datePickerTodayDate = selectedDate.toLocalDate(),
    timePickerDefaultTime = selectedTime.toLocalTime(),
    endDate = previousSelectedDate?.toLocalDateTime(),
)

internal fun ExpressEntrySetupFormVSO.toPaymentForm() = ExpressEntrySetupForm(
    availablePaymentMethodTypes = this.availablePaymentMethodTypes,
    shouldUseBiometricsConfirmationDialog = this.shouldUseBiometricsConfirmationDialog,
    vehicle = this.vehicle.toVehicle(),
    paymentMethod = this.paymentMethod?.toItemPaymentMethod(),
    isEndDateToggleOn = this.isEndDateToggleOn,
    endDatePickerInfo = this.endDatePickerInfo
)

/**
 * The vehicle comes from the caller and not from the view model; every other field is read from
 * the view model's selections.
 */
internal fun ExpressEntrySetupViewModel.toPaymentForm(
    vehicle: Vehicle,
) = ExpressEntrySetupForm(
    availablePaymentMethodTypes = paymentMethodSelection.allowedTypes,
    shouldUseBiometricsConfirmationDialog = shouldShowBiometricsDialog,
    vehicle = vehicle,
    paymentMethod = paymentMethodSelection.selectedPaymentMethod,
    isEndDateToggleOn = isEndDateToggleOn,
    endDatePickerInfo = endDateSelection.toEndDatePickerInfo(),
)

/**
 * The end date is passed through ifOrNull, keyed on the end-date toggle. getEndDateTime can itself
 * return null, and then no wrapper is built.
 */
internal fun ExpressEntrySetupForm.toCreateRequest(): ExpressEntryCreateRequest? {
    // Without a payment method the request cannot be built, so the whole result is null.
    val paymentMethod = this.paymentMethod ?: return null
    return ExpressEntryCreateRequest(
        plate = vehicle.plate,
        paymentMethodId = paymentMethod.id,
        endDate = isEndDateToggleOn ifOrNull { endDatePickerInfo.getEndDateTime()?.toDateTimeWrapper() }
    )
}

/**
 * Reverses toPaymentForm(VSO). endDatePickerInfo is passed through unchanged in both directions.
 */
internal fun ExpressEntrySetupForm.toSetupFormVSO() = ExpressEntrySetupFormVSO(
    availablePaymentMethodTypes = availablePaymentMethodTypes,
    shouldUseBiometricsConfirmationDialog = shouldUseBiometricsConfirmationDialog,
    vehicle = vehicle.toVehicleVSO(),
    paymentMethod = paymentMethod?.toModelPaymentMethod(),
    isEndDateToggleOn = isEndDateToggleOn,
    endDatePickerInfo = endDatePickerInfo
)
