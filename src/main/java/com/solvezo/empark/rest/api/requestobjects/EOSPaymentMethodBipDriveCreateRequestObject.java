/*
 * Extends the login credentials with a pan value, so one object carries username, password and pan
 * when creating this payment method.
 */
package com.solvezo.empark.rest.api.requestobjects;

/**
 * 
 * EOS BipDrive Create Object
 *
 */
public class EOSPaymentMethodBipDriveCreateRequestObject extends EOSPaymentMethodBipDriveLoginRequestObject {

  public final String pan;
  
  public EOSPaymentMethodBipDriveCreateRequestObject(String username, String password, String pan) {
    super(username, password);
    this.pan = pan;
  }
}
