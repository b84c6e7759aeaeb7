package com.solvezo.empark.rest.api.listeners;

import com.solvezo.empark.data.models.EOSBasePositionInfoData;

/**
 * Interface to manage callback actions on different api calls.
 */
public interface EOSBasePositionInfoDataListener extends EOSRestApiResponseListener<EOSBasePositionInfoData> {
}
