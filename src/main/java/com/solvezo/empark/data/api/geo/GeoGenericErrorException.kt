/*
 * Has no message or cause; only its type signals a generic geo error.
 */
package com.solvezo.empark.data.api.geo

class GeoGenericErrorException : Exception()
