package com.solvezo.empark.rest.api.listeners;

import com.solvezo.empark.data.models.EOSPointPositionInfoData;

import java.util.List;

/**
 * Interface to manage callback actions on different api calls.
 */
public interface EOSListPointPositionInfoDataListener extends EOSRestApiResponseListener<List<EOSPointPositionInfoData>> {
}
