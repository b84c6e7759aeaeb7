/*
 * Response listener that delivers a List of EOSBasePositionInfoData rather than a single item.
 */
package com.solvezo.empark.data.rest.api.listeners;

import com.solvezo.empark.data.models.EOSBasePositionInfoData;

import java.util.List;

public interface EOSListBasePositionInfoDataListener extends EOSRestApiResponseListener<List<EOSBasePositionInfoData>> {
}
