package com.solvezo.empark.data.api.geo.search

/**
 * Carries the raw error body of a failed geo search as its message.
 */
class GeoSearchRawErrorException(message: String) : Exception(message)
