package com.solvezo.empark.rest.api.listeners;

import com.solvezo.empark.data.models.EOSPositionInfoData;

import java.util.List;

/**
 * Interface to manage callback actions on different api calls.
 */
public interface EOSListPositionInfoDataListener extends EOSRestApiResponseListener<List<EOSPositionInfoData>> {
}
