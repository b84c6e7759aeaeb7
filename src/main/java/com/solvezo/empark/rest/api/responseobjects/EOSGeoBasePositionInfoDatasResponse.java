/*
 * Holds one page of base position info data; the final offset, total_count and page_size fields
 * place the result array within the whole result set.
 */
package com.solvezo.empark.rest.api.responseobjects;

import com.solvezo.empark.data.models.EOSBasePositionInfoData;

import java.io.Serializable;

public class EOSGeoBasePositionInfoDatasResponse implements Serializable  {
  
	/**
	 * Shares its serialVersionUID value with the other paged responses, which is allowed because
	 * the value is checked per class.
	 */
	private static final long serialVersionUID = -2531207504640764990L;
	
	/* Object fields */
    public final int offset; 
    public final int total_count;
    public final int page_size;
    public final EOSBasePositionInfoData[] result;
    
  /* Constructors */
  public EOSGeoBasePositionInfoDatasResponse(int offset, int total_count, int page_size, EOSBasePositionInfoData[] result) {
    super();
    this.offset = offset;
    this.total_count = total_count;
    this.page_size = page_size;
    this.result = result;
  }
}
