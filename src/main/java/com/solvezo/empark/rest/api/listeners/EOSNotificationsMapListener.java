package com.solvezo.empark.rest.api.listeners;

import com.solvezo.empark.data.models.EOSNotificationsConfigList;

import java.util.HashMap;

/**
 * Interface to manage callback actions on different api calls.
 */
public interface EOSNotificationsMapListener extends EOSRestApiResponseListener<HashMap<String, EOSNotificationsConfigList>> {
}
