/*
 * Immutable holder for the current and new password of a password change request.
 */
package com.solvezo.empark.data.rest.api.requestobjects;

public class EOSPasswordChangeRequestObject {
    public final String currentPassword;
    public final String newPassword;

    public EOSPasswordChangeRequestObject(String currentPassword, String newPassword) {
        this.currentPassword = currentPassword;
        this.newPassword = newPassword;
    }
}
