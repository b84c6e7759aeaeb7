/*
 * Path segments naming the token and userinfo endpoints.
 */
package com.solvezo.empark.data.api.common

object IamApiPathFragment {
    const val Token = "token"
    const val UserInfo = "userinfo"
}
