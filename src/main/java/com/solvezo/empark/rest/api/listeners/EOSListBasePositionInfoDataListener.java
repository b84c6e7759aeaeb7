package com.solvezo.empark.rest.api.listeners;

import com.solvezo.empark.data.models.EOSBasePositionInfoData;

import java.util.List;

/**
 * Interface to manage callback actions on different api calls.
 */
public interface EOSListBasePositionInfoDataListener extends EOSRestApiResponseListener<List<EOSBasePositionInfoData>> {
}
