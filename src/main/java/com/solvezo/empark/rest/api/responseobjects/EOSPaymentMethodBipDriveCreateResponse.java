/*
 * Plain mutable holder for the account token, token and pan returned when this payment method is
 * created.
 */
package com.solvezo.empark.rest.api.responseobjects;

import java.io.Serializable;

public class EOSPaymentMethodBipDriveCreateResponse implements Serializable {

	public String account_token;
	public String token;
	public String pan;
}
