/*
 * Defines error codes as nested enums that each implement ErrorCode.id() as a dotted prefix plus
 * the constant name. For example, ApiErrorType.TIMEOUT gives "ErrorType.Api.TIMEOUT". Two of the
 * API enums also carry a server string: a path or a code value.
 */
package unnamed

enum class ErrorType : ErrorCode {
    /**
     * Every enum here uses its own id prefix, so ids stay distinct across enums even where two
     * constants share a name.
     */
    GENERIC;

    override fun id() = "ErrorType.$name"

    enum class ApiErrorType : ErrorCode {
        NO_CONTENT,
        TECHNICAL_PROBLEMS,
        MAINTENANCE,
        TIMEOUT,
        NO_CONNECTION,
        NOT_MODIFIED,
        COUNTRY_BLOCKED,
        SERIALIZATION;

        override fun id() = "ErrorType.Api.$name"

        /**
         * The id prefix here adds its own segment after "ErrorType.Api." rather than the enum's
         * name, so changing it changes every id of this enum.
         */
        enum class PathErrorType(val path: String) : ErrorCode {
            IDENTITY_VERIFICATION_REQUIRED_VIA_CUSTOMER_CARE("/errors/identity-verification-via-customer-care-required"),
            SUBSCRIPTION_VAT_ASSOCIATED_WITH_ANOTHER_ACCOUNT("/errors/subscription-vat-associated-with-another-account"),
            SUBSCRIPTION_VAT_NOT_FOUND("/errors/subscription-vat-not-found"),
            INCORRECT_IDENTITY_VERIFICATION_CODE("/errors/incorrect-identity-verification-code"),
            MULTIPASS_BALANCE_LIMIT_REACHED("/errors/multipass-balance-limit-reached"),
            CATALOG_MAX_RADIUS_EXCEEDED("/errors/catalog-max-radius-exceeded"),
            PREBOOK_MAXIMUM_OCCUPATION_REACHED("/errors/prebook-max-occupation-reached");

            override fun id() = "ErrorType.Api.Telpark.$name"
        }

        /**
         * value is not derived from name and mixes case styles between constants, so each must be
         * kept verbatim; for example, AUTH_FAILED holds authenticationFailed.
         */
        enum class EosErrorType(val value: String) : ErrorCode {
            AUTH_FAILED("authenticationFailed"),
            EMAIL_PASS_WRONG("EMAIL_PASS_WRONG"),
            EMAIL_IN_USE("emailInUse"),
            ACCOUNT_NOT_ACTIVATED("ACCOUNT_NOT_ACTIVATED"),
            INVALID_CURRENT_PASSWORD("invalidPassword"),
            ACCOUNT_NOT_FOUND("accNotFound"),
            PENDING_ACCOUNT_ACTIVATION("pending_account_activation"),
            ACCOUNT_RGPD_ACTION_NEEDED("ACCOUNT_RGPD_ACTION_NEEDED"),
            INVALID_FISCAL_ID("invalid_fiscal_id"),
            PARKING_NOT_ALLOWED("ParkingNotAllowed"),
            INVALID_PLATE("invalid_plate"),
            PLATE_IN_USE("plateInUse");

            override fun id() = "ErrorType.Api.EOS.$name"
        }
    }

    enum class GeoErrorType : ErrorCode {
        GEO_CENTER_NOT_FOUND;

        override fun id() = "ErrorType.Geo.$name"
    }

    enum class AccountErrorType : ErrorCode {
        ACCOUNT_ID_NOT_FOUND;

        override fun id() = "ErrorType.Account.$name"
    }

    enum class DatabaseErrorType : ErrorCode {
        DATABASE_ERROR;

        override fun id() = "ErrorType.Database.$name"
    }
}
