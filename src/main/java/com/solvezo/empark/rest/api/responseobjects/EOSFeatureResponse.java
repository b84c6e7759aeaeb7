/*
 * Holds one page of feature results, where offset, total_count and page_size place the result
 * array within the full result set; fields are mutable, and a no-argument constructor is also
 * provided.
 */
package com.solvezo.empark.rest.api.responseobjects;

import com.solvezo.empark.data.models.EOSFeature;

import java.io.Serializable;

public class EOSFeatureResponse implements Serializable {
  
	/**
	 * The other paged response classes declare this same value, which is allowed because it is
	 * checked per class.
	 */
	private static final long serialVersionUID = -2531207504640764990L;
	
	/* Object fields */
    public int offset;
    public int total_count;
    public int page_size;
    public EOSFeature[] result;
    
  /* Constructors */
  public EOSFeatureResponse() {
  }
  public EOSFeatureResponse(int offset, int total_count, int page_size, EOSFeature[] result) {
    super();
    this.offset = offset;
    this.total_count = total_count;
    this.page_size = page_size;
    this.result = result;
  }
}
