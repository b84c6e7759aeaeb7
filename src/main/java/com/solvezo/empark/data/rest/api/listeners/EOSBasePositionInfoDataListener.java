/*
 * Response listener whose result is a single EOSBasePositionInfoData.
 */
package com.solvezo.empark.data.rest.api.listeners;

import com.solvezo.empark.data.models.EOSBasePositionInfoData;

public interface EOSBasePositionInfoDataListener extends EOSRestApiResponseListener<EOSBasePositionInfoData> {}
