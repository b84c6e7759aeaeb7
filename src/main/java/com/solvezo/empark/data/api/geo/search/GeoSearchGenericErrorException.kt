package com.solvezo.empark.data.api.geo.search

/**
 * Signals a failed geo search response that had no readable error body.
 */
class GeoSearchGenericErrorException : Exception()
