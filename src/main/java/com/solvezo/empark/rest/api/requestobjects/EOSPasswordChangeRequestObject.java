/*
 * Carries the current and new password for a password change request; both are final, so each
 * attempt needs a new object.
 */
package com.solvezo.empark.rest.api.requestobjects;

/**
 * 
 * EOS Password Change Request object
 *
 */
public class EOSPasswordChangeRequestObject {

  public final String currentPassword;
  public final String newPassword;

  public EOSPasswordChangeRequestObject(String currentPassword, String newPassword) {
    this.currentPassword = currentPassword;
    this.newPassword = newPassword;
  }
}
