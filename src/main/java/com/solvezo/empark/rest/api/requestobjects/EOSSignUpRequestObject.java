/*
 * Carries email, password, country and language for a sign-up request as final public fields set
 * once in the constructor.
 */
package com.solvezo.empark.rest.api.requestobjects;

public class EOSSignUpRequestObject {

  public final String email;
  public final String password;
  public final String country;
  public final String language;
  
  public EOSSignUpRequestObject(String email, String password, String country, String language) {
    this.email = email;
    this.password = password;
    this.country = country;
    this.language = language;
  }
}
