package com.solvezo.empark.rest.api.listeners;

import com.solvezo.empark.data.models.EOSNewsChannel;

import java.util.List;

/**
 * Interface to manage callback actions on different api calls.
 */
public interface EOSNewsChannelsListener extends EOSRestApiResponseListener<List<EOSNewsChannel>> {
}
