/*
 * Holds a mutable start date and renders it as the date_from query string; an unset date renders
 * as "null".
 */
package com.solvezo.empark.rest.api.requestobjects;

/**
 * 
 * EOSPaymentHistoryRequest object
 *
 */
public class EOSPaymentHistoryRequestObject {
  
  public String date_from;
  
  @Override
  public String toString() {
    return  "?date_from=" + date_from;
  }
}
