/*
 * Holds the VAT country selection, the VAT number and an editable flag for the start of a
 * subscription migration, with value equality over all three. toVatFormState turns them into the
 * initial form state.
 */
package unnamed

class SubscriptionsMigrationStartInitialDataViewModel(
    val vatCountrySelection: CountrySelection,
    val vatNumber: String?,
    val isEditable: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubscriptionsMigrationStartInitialDataViewModel) return false
        if (vatCountrySelection != other.vatCountrySelection) return false
        if (vatNumber != other.vatNumber) return false
        if (isEditable != other.isEditable) return false
        return true
    }

    override fun hashCode(): Int {
        var result = vatCountrySelection.hashCode()
        // A null vatNumber adds 0, matching equals, which treats two nulls as equal.
        result = 31 * result + (vatNumber?.hashCode() ?: 0)
        result = 31 * result + isEditable.hashCode()
        return result
    }

    override fun toString(): String {
        return "SubscriptionsMigrationStartInitialDataViewModel(" +
                "vatCountrySelection=$vatCountrySelection, " +
                "vatNumber=$vatNumber, " +
                "isEditable=$isEditable)"
    }

}

/**
 * Each country option becomes a dropdown choice. A null selected country gives a null choice, and
 * a null VAT number becomes empty text. Both field states get false as their second argument, and
 * terms always start unaccepted.
 */
internal fun SubscriptionsMigrationStartInitialDataViewModel.toVatFormState(): FormModel {
    return FormModel(
        vatCountryChoices = vatCountrySelection
            .options
            .map { it.toDropDownFieldComponent() },
        vatCountryState = FormDropdownFieldState(
            choice = vatCountrySelection
                .selected
                ?.toDropDownFieldComponent(),
            false
        ),
        vatNumberState = FormTextFieldState(
            text = vatNumber.orEmpty(),
            false
        ),
        isTermsAccepted = false,
        isEditable = isEditable
    )
}
