/*
 * Declares a mutable country code string that implementing classes must expose.
 */
package unnamed

interface CountryCodeHolder {
  var countryCode: String
}
