/*
 * Pairs a nullable token and email in one Java-serializable value.
 */
package com.solvezo.empark.data.api.account.models

import java.io.Serializable

data class EOSLastRegisteredAccountData(
    var token: String?,
    var email: String?
) : Serializable
