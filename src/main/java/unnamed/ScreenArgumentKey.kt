/*
 * Names the argument keys passed between screens, each constant carrying the string exposed
 * through the Keyed key property. Routes put values in maps keyed by these constants, as
 * NotificationRoute does with NOTIFICATIONS_STRUCTURE, and the receiving screen reads them back
 * with the same constant. The string is what ties the two sides together. Several strings differ
 * from their constant names, and two constants share one string, so trace a key by its string as
 * well as by its name.
 */
package unnamed

/**
 * Keys used to pass arguments on navigating from one screen to another
 */
enum class ScreenArgumentKey(override val key: String) : Keyed {
    /**
     * Some entries pass the string by position and others as key = ...; both set the same key
     * property, so the mix changes nothing.
     */
    WEB_VIEW_OPEN_AS_PUSH(key = "web_view_open_as_push"),
    /**
     * This string and the next four drop the vehicles_ prefix of their names; for example
     * VEHICLES_SELECTED_PLATE.key is "selected_plate", not "vehicles_selected_plate".
     */
    VEHICLES_SELECTED_PLATE(key = "selected_plate"),
    VEHICLES_SELECTED_INDEXES(key = "selected_indexes"),
    VEHICLES_MULTIPLE_MODE_LIMIT(key = "multiple_mode_limit"),
    VEHICLES_ALLOWED_PLATES(key = "allowed_plates"),
    VEHICLES_RETURNING_VEHICLE("returning_vehicle"),
    /**
     * From here on, the vehicles_ prefix appears in the string as well as in the name.
     */
    VEHICLES_SUPPORT_PATH(key = "vehicles_support_path"),
    VEHICLES_GET_NEXT_ROUTE_FUNCTION(key = "vehicles_get_next_route_function"),
    VEHICLES_SHOULD_AUTOMATICALLY_SKIP_SCREEN(key = "vehicles_should_automatically_skip_screen"),
    APP_BAR_TYPE(key = "app_bar_type"),

    GEO_POSITION(key = "geo_position"),
    GEO_CENTER(key = "geo_center"),

    REVIEW_ID(key = "review_id"),
    EVALUATION_TEMPLATES(key = "evaluation_templates"),

    /**
     * This key is separate from GEO_CENTER, whose string is "geo_center", so a value put under one
     * is not found under the other.
     */
    GEO_CENTER_DATA(key = "geo_center_data"),
    VEHICLE(key = "vehicle"),
    PAYMENT_TYPE(key = "payment_type"),

    CHOOSE_GEO_CENTER_FOR_OFFENSES(key = "choose_geo_center_for_offenses"),
    GEO_CENTER_CHOSEN(key = "geo_center_chosen"),
    RETURNING_GEO_CENTER(key = "returning_geo_center"),

    OFFENSE_INFORMATION_BY_REF(key = "offense_information_by_ref"),
    OFFENSE_INFORMATION_BY_PLATE(key = "offense_information_by_plate"),
    /**
     * The string ends in _key: PARKING_SETUP_MODEL.key is "parking_setup_model_key", and
     * PARKING_BSM_SETUP_MODEL follows the same pattern.
     */
    PARKING_SETUP_MODEL(key = "parking_setup_model_key"),
    PARKING_BSM_SETUP_MODEL(key = "parking_bsm_setup_model_key"),
    PARKING_SESSION_EXTENSION_MODEL(key = "parking_session_extension_model"),
    PARKING_SESSION_EXTENDED(key = "parking_session_extended"),
    PARKING_SESSION_DETAIL(key = "parking_session_detail"),
    ACTIVE_PARKING_SESSION(key = "active_parking_session"),

    GEO_CENTER_MANAGED_ID(key = "geo_center_managed_id"),
    MARKER_ID(key = "marker_id"),

    ANALYTICS_CONSENT_CONTINUATION(key = "analytics_consent_continuation"),

    /**
     * This key is separate from MULTIPASS_MAP_COORDINATES,
     * DEEP_LINK_PARK_LOCATIONS_MAP_COORDINATES and PREBOOKS_LOCATION_COORDINATES, which each have
     * their own string, so each flow reads only the coordinates put under its own constant.
     */
    MAP_COORDINATES(key = "map_coordinates"),

    MESSAGE(key = "message"),

    WEB_VIEW_URL("web_view_url"),
    WEB_VIEW_TITLE("web_view_title"),
    WEB_VIEW_TITLE_ID("web_view_title_id"),
    WEB_VIEW_NAVIGATION_ENABLED("web_view_navigation_enabled"),
    WEB_VIEW_ALLOW_JAVASCRIPT("web_view_allow_javascript"),
    WEB_VIEW_INCLUDE_LOCALE("web_view_include_locale"),
    WEB_VIEW_CLEAR_CACHE("web_view_clear_cache"),
    SUPPORT_WEB_VIEW_PAGE("support_web_view_page"),

    /**
     * The string is "parks_map_coordinates", which does not follow the constant name, so searching
     * for the name will not find places that use the raw text.
     */
    DEEP_LINK_PARK_LOCATIONS_MAP_COORDINATES("parks_map_coordinates"),

    COUNTRY_CODE("country_code"),
    COUNTRY_FILTER("country_filter"),
    RETURN_COUNTRY_DATA("return_country_data"),

    DETAILS_PASS_ID("details_pass_id"),
    DETAILS_SESSION_ID("details_session_id"),

    ONSITE_SUBSCRIPTION_PRODUCT(key = "onsite_subscription_product"),
    ONSITE_SUBSCRIPTION_GEO_CENTER(key = "onsite_subscription_geo_center"),
    ONSITE_SUBSCRIPTION_TIMEZONE(key = "onsite_subscription_timezone"),

    SUBSCRIPTIONS_PARK(key = "subscriptions_park"),
    SUBSCRIPTIONS_PLAN(key = "subscriptions_plan"),
    SUBSCRIPTIONS_PLAN_CONDITIONS(key = "subscriptions_plan_conditions"),
    SUBSCRIPTIONS_PURCHASE_FLOW_DATA(key = "subscriptions_purchase_flow_data"),
    SUBSCRIPTIONS_ID(key = "subscriptions_id"),
    SUBSCRIPTIONS_CODE_VERIFICATION_TYPE(key = "subscriptions_code_verification_type"),
    SUBSCRIPTIONS_VERIFICATION_REQUIRED_INFO(key = "subscriptions_verification_required_info"),
    OPERATION_ID(key = "operation_id"),
    ANALOG_SUBSCRIPTION_CHOICE(key = "analog_subscription_choice"),
    SUBSCRIPTIONS_MIGRATION_SETUP_FORM(key = "subscriptions_migration_setup_form"),
    SUBSCRIPTIONS_CUSTOMER(key = "subscriptions_customer"),
    SUBSCRIPTIONS_PURCHASE_PROMISE(key = "subscriptions_purchase_promise"),
    SUBSCRIPTIONS_BILLING_PRODUCT_DATA(key = "subscriptions_billing_product_data"),
    SUBSCRIPTIONS_MIGRATION_BILLING_PRODUCT_DATA(key = "subscriptions_migration_billing_product_data"),
    SUBSCRIPTIONS_MIGRATION_SIMULATION(key = "subscriptions_migration_simulation"),
    SUBSCRIPTIONS_MIGRATION(key = "subscriptions_migration"),

    NOTIFICATIONS_STRUCTURE(key = "notifications_structure"),

    /**
     * The string omits the error part of the name: the key is "express_entry_activation_result".
     */
    EXPRESS_ENTRY_ACTIVATION_ERROR_RESULT(key = "express_entry_activation_result"),
    /**
     * This key uses the same string as OFFENSE_PAYMENT_CONFIRMATION_MODEL further down. Wherever
     * arguments are stored by string, a value put under either constant can be read under the
     * other, and putting both leaves only the one written last.
     */
    OFFENSE_LEGACY_PAYMENT_CONFIRMATION_MODEL(key = "offense_payment_confirmation_model"),

    USERNAME(key = "username"),
    PASSWORD(key = "password"),

    PAYMENT_METHODS_LIST_MODE(key = "payment_methods_list_mode"),
    AVAILABLE_PAYMENT_METHOD_TYPES(key = "available_payment_method_types"),
    SELECTED_PAYMENT_METHOD(key = "selected_payment_method"),
    SELECTED_PAYMENT_METHOD_ID(key = "selected_payment_method_id"),

    PREBOOK_DETAIL(key = "prebook_detail"),

    MAP_SEARCH_HINT_TEXT(key = "map_search_hint_text"),
    MAP_SEARCH_POINTS_OF_INTEREST_HEADER(key = "map_search_points_of_interest_header"),
    MAP_SEARCH_POINTS_OF_INTEREST_AUX_DATA(key = "map_search_points_of_interest_aux_data"),

    /**
     * This key is separate from PREBOOKS_MAP_SEARCH_QUERY, and likewise
     * MAP_SEARCH_USER_COORDINATES is separate from its prebooks counterpart, because the strings
     * differ by the prebooks_ prefix.
     */
    MAP_SEARCH_QUERY(key = "map_search_query"),

    MAP_SEARCH_USER_COORDINATES(key = "map_search_user_coordinates"),

    MAP_SEARCH_POINT_OF_INTEREST_RESULT(key = "map_search_point_of_interest_result"),

    /**
     * The name says EXTERNAL_RESULT but the string says location: the key is
     * "map_search_location_result".
     */
    MAP_SEARCH_EXTERNAL_RESULT(key = "map_search_location_result"),

    /**
     * "geo_center_id" is a different key from GEO_CENTER_MANAGED_ID ("geo_center_managed_id"), so
     * an id put under one is not found under the other.
     */
    GEO_CENTER_ID(key = "geo_center_id"),

    SPLASH_IS_INITIALIZATION_DONE(key = "splash_is_initialization_done"),
    SPLASH_ERROR_TYPE(key = "splash_error_type"),
    SPLASH_RETRY_COUNT(key = "splash_retry_count"),

    HISTORY_DETAIL(key = "history_detail"),
    HISTORY_DETAIL_TITLE_RES(key = "history_detail_title_res"),

    LOGIN_STARTING_ERROR_MESSAGE(key = "login_starting_error_message"),
    RGPD_PRIVACY_TERMS_LIST(key = "rgpd_privacy_terms_list"),
    MAIL_CONFIRMATION_TYPE(key = "mail_confirmation_type"),

    OFFENSES_EXPLORE_REQUEST(key = "offenses_explore_request"),
    OFFENSES_PAYMENT_SIMULATION(key = "offenses_payment_simulation"),

    OFFENSES_DETAIL_VIEW_MODEL(key = "offenses_detail_view_model"),
    OFFENSE_ID(key = "offense_id"),
    OFFENSE_PAYMENT_TYPE(key = "offense_payment_type"),
    OFFENSE_PAYMENT_REQUEST(key = "offense_payment_request"),
    OBE_LIST(key = "obe_list"),

    MULTIPASS_MAP_COORDINATES(key = "multipass_map_coordinates"),
    MULTIPASS_MAP_CENTER_MANAGED_ID(key = "multipass_map_center_managed_id"),
    MULTIPASS_PRODUCT_SELECTION(key = "multipass_product_selection"),
    MULTIPASS_BALANCE_MODEL(key = "multipass_balance_model"),
    MULTIPASS_WALLET_ID(key = "multipass_wallet_id"),
    MULTIPASS_PRODUCT_ID(key = "multipass_product_id"),
    MULTIPASS_PURCHASE_ID(key = "multipass_purchase_id"),

    DROP_DOWN_TITLE("drop_down_title"),
    DROP_DOWN_HEADER("drop_down_header"),
    DROP_DOWN_CHOICES("drop_down_choices"),
    DROP_DOWN_SELECTED_CHOICE("drop_down_selected_choice"),
    DROP_DOWN_RETURN_SELECTED_CHOICE("drop_down_return_selected_choice"),

    APP_VERSION_REQUIRED_UPDATE(key = "app_version_required_update"),

    CHARGING_STATION_CONTEXT(key = "charging_station_context"),
    CHARGING_POINT(key = "charging_point"),
    CHARGING_POINT_ID(key = "charging_point_id"),
    CONNECTOR_ID(key = "connector_id"),
    CHARGING_SESSION_ID(key = "charging_session_id"),
    CHARGING_SETUP_ORIGIN(key = "charging_setup_origin"),
    EXPRESS_ENTRY_ID(key = "express_entry_id"),

    CHOOSE_COUNTRY(key = "choose_country"),
    CHOOSE_LANGUAGE(key = "choose_language"),
    /**
     * This key is separate from CHOOSE_GEO_CENTER_FOR_OFFENSES, just as MUNICIPAL_CONTEXT_CHOSEN
     * and RETURNING_MUNICIPAL_CONTEXT are separate from the geo center keys above, so sender and
     * receiver must use the same family of keys.
     */
    CHOOSE_MUNICIPAL_CONTEXT_FOR_OFFENSES(key = "choose_municipal_context_for_offenses"),
    DETAILS_MUNICIPAL_CONTEXT(key = "details_municipal_context"),
    DETAILS_PREBOOK(key = "details_prebook"),
    DETAILS_VEHICLE(key = "details_vehicle"),
    LANGUAGE_CODE(key = "language_code"),
    MAIL_CONFIRMATION_ACCOUNT_TOKEN(key = "mail_confirmation_account_token"),
    MAIL_CONFIRMATION_EMAIL(key = "mail_confirmation_email"),
    MAIL_CONFIRMATION_ORIGIN(key = "mail_confirmation_origin"),
    MAIL_CONFIRMATION_TITLE(key = "mail_confirmation_title"),
    MULTIPASS_DETAIL(key = "multipass_detail"),
    MUNICIPAL_CONTEXT_CHOSEN(key = "municipal_context_chosen"),
    PARKING_CONSUMABLE_DETAIL(key = "parking_consumable_detail"),
    PARKING_CONSUMABLE_SETUP_MODEL(key = "parking_consumable_setup_model"),
    PREBOOKS_CATALOG_PARKS(key = "prebooks_catalog_parks"),
    PREBOOKS_LOCATION_COORDINATES(key = "prebooks_location_coordinates"),
    PREBOOKS_MAP_SEARCH_QUERY(key = "prebooks_map_search_query"),
    PREBOOKS_MAP_SEARCH_USER_COORDINATES(key = "prebooks_map_search_user_coordinates"),
    PREBOOKS_PARK(key = "prebooks_park"),
    PREBOOKS_PRODUCT(key = "prebooks_product"),
    PREBOOKS_START_DATE(key = "prebooks_start_date"),
    RETURNING_MUNICIPAL_CONTEXT(key = "returning_municipal_context"),
    RETURN_LANGUAGE_DATA(key = "return_language_data"),
    USE_SECONDARY_ACTION_BAR(key = "use_secondary_action_bar"),
    /**
     * A second alphabetical run of entries starts here; the strings do not depend on where an
     * entry sits in the list.
     */
    BOOKING_DURATION_ADDRESS(key = "booking_duration_address"),
    BOOKING_DURATION_PARK(key = "booking_duration_park"),
    BOOKING_DURATION_PRODUCT(key = "booking_duration_product"),
    CHARGING_SESSION_SETUP(key = "charging_session_setup"),
    CHARGING_STATION(key = "charging_station"),
    MULTIPASS_SETUP_MODEL(key = "multipass_setup_model"),
    MUNICIPAL_CONTEXT(key = "municipal_context"),
    OFFENSE_PAYMENT_CONFIRMATION_MODEL(key = "offense_payment_confirmation_model"),
    PARKING_DETAIL_VIEW_MODEL(key = "parking_detail_view_model"),
    POSITION_INFO(key = "position_info"),
    SLIDE_FROM_LEFT(key = "slide_from_left"),

    /**
     * The semicolon ends the constant list. A new key needs a string that is not already in use,
     * or it will address the same argument as another constant, as the offense payment
     * confirmation pair does.
     */
    FEATURE_ONBOARDING_CONFIGURATION(key = "feature_onboarding_configuration");
}
