/*
 * Carries an account token and a subscription status for a cancel request, storing the status as
 * the enum constant's name.
 */
package com.solvezo.empark.rest.api.requestobjects;

import com.solvezo.empark.data.enums.EOSSubscriptionRequestStatus;

public class EOSCancelSubscriptionRequestObject {

  public final String account_token; 
  public final String status;


  /* Constructors */
	public EOSCancelSubscriptionRequestObject(String account_token, EOSSubscriptionRequestStatus viewState) {
		super();
		this.account_token = account_token;
		// name() is called on viewState, so a null viewState throws NullPointerException here.
		this.status  = viewState.name();
	}
}
