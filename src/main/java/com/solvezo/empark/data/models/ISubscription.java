/*
 * A read-only view of a subscription's card, plates, status, tokens, date and description;
 * EOSSubscriptionRequest implements it.
 */
package com.solvezo.empark.data.models;

import com.solvezo.empark.data.enums.EOSSubscriptionRequestStatus;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public interface ISubscription extends Serializable {
    String getCardNumber();

    List<EOSPlateRegistration> getPlates();

    EOSSubscriptionRequestStatus getStatus();

    int getMaxAllowedPlates();

    String getContextToken();

    String getToken();

    Date getDate();

    String getDescription();
}
