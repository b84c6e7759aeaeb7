package unnamed

/**
 * The fields of the user's data, as forms edit them and as the marketing SDK records them.
 */
enum class FormFieldLabel {
    NAME,
    EMAIL,
    COUNTRY,
    LANGUAGE,
    POSTAL_CODE,
    ADD_VEHICLE,
    ADD_PAYMENT_METHOD
}
