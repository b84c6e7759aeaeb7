/*
 * Holds the username and password for this payment method's login; the create request subclass
 * adds a pan field on top of these.
 */
package com.solvezo.empark.rest.api.requestobjects;

/**
 * 
 * EOS BipDrive Login Object
 *
 */
public class EOSPaymentMethodBipDriveLoginRequestObject {

  public final String username;
  public final String password;

  public EOSPaymentMethodBipDriveLoginRequestObject(String username, String password) {
    this.username = username;
    this.password = password;
  }
}
