/*
 * Checked exception with no message, signalling that a refresh yielded no usable auth data.
 */
package com.solvezo.empark.data.api.common.auth;

public final class RefreshTokenFailedException extends Exception {}
