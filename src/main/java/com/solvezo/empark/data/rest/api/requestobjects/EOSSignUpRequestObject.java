/*
 * Immutable holder for the sign-up email, password, country and language, each set once in the
 * constructor and exposed as a public final field.
 */
package com.solvezo.empark.data.rest.api.requestobjects;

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
