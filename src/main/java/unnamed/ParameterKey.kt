/*
 * Parameter keys, each mapped to the lowercase snake-case string held in value.
 */
package unnamed

enum class ParameterKey(val value: String) {
  PRODUCT("product"),
  VEHICLE("vehicle"),
  START_DATE("start_date"),
  END_DATE("end_date"),
  PAYMENT_METHOD_TYPE("payment_method_type"),
  VALUE("value"),
  SELECTED_ZONE("selected_zone"),
  SELECTED_PASS("selected_pass"),
  MULTIPASS_PACK("multipass_pack"),
  SUBSCRIPTION_NAME("subscription_name"),
  PARK("park"),
  CITY("city")
}
