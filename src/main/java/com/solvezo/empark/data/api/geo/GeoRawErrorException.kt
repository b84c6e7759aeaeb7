/*
 * Exception whose message is the error text parsed from a failed geo API response.
 */
package com.solvezo.empark.data.api.geo

class GeoRawErrorException(message: String) : Exception(message)
