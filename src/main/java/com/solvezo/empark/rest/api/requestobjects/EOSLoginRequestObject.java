/*
 * Holds the username and password for a login request, fixed at construction.
 */
package com.solvezo.empark.rest.api.requestobjects;

public class EOSLoginRequestObject {

  public final String username;
  public final String password;

  public EOSLoginRequestObject(String username, String password) {
    this.username = username;
    this.password = password;
  }
}
