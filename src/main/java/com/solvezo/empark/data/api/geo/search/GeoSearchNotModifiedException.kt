package com.solvezo.empark.data.api.geo.search

/**
 * Signals that the server answered a geo search with not-modified.
 */
class GeoSearchNotModifiedException : Exception()
