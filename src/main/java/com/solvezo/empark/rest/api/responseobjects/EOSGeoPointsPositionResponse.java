/*
 * Holds one page of point position info data; the final offset, total_count and page_size fields
 * place the result array within the whole result set.
 */
package com.solvezo.empark.rest.api.responseobjects;

import com.solvezo.empark.data.models.EOSPointPositionInfoData;

import java.io.Serializable;

public class EOSGeoPointsPositionResponse implements Serializable  {
  
	/**
	 * Shares its serialVersionUID value with the other paged responses, which is allowed because
	 * the value is checked per class.
	 */
	private static final long serialVersionUID = -2531207504640764990L;
	
	/* Object fields */
    public final int offset; 
    public final int total_count;
    public final int page_size;
    public final EOSPointPositionInfoData[] result;
    
  /* Constructors */
  public EOSGeoPointsPositionResponse(int offset, int total_count, int page_size, EOSPointPositionInfoData[] result) {
    super();
    this.offset = offset;
    this.total_count = total_count;
    this.page_size = page_size;
    this.result = result;
  }
}
