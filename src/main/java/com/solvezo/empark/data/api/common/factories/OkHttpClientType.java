/*
 * Names two OkHttp client variants, STANDARD and AUTH, as constants.
 */
package com.solvezo.empark.data.api.common.factories;

public enum OkHttpClientType {

    STANDARD, AUTH
}
