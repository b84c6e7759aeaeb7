/*
 * Accumulates payments in insertion order; addPayment appends to the list that getPayments
 * returns, so callers see it grow.
 */
package com.solvezo.empark.rest.api.responseobjects;

import com.solvezo.empark.data.models.EOSPayment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EOSPaymentResponse implements Serializable {
  
  /* Data */
  private List<EOSPayment> data = new ArrayList<EOSPayment>();
  
  /* Getter */
  public List<EOSPayment> getPayments() {
    return data;
  }

  /* Methods */  
  public void addPayment(EOSPayment payment) {
    data.add(payment);
  }
}
