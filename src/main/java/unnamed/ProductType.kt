package unnamed

/**
 * The kind of product an analytics event is about; value is what the PRODUCT parameter carries.
 */
enum class ProductType(val value: String) {
  SUBSCRIPTION("subscription"),
  BOOKING("booking"),
  MULTIPASS("multipass"),
  ONSTREET_SESSION("onstreet_session"),
  ONSTREET_PASS("onstreet_pass")
}
