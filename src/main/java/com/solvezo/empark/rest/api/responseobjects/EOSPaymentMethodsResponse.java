/*
 * Collects payment methods of three concrete kinds into one list of their shared base type.
 * Separate addPaymentMethod overloads accept only CreditCard, BipDrive and ViaVerde entries, so no
 * other subtype can be added through this class. getPaymentMethods returns the same list these
 * overloads fill, in the order the entries were added.
 */
package com.solvezo.empark.rest.api.responseobjects;

import com.solvezo.empark.data.models.EOSPaymentMethodBase;
import com.solvezo.empark.data.models.EOSPaymentMethodBipDrive;
import com.solvezo.empark.data.models.EOSPaymentMethodCreditCard;
import com.solvezo.empark.data.models.EOSPaymentMethodViaVerde;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EOSPaymentMethodsResponse implements Serializable {
  
  /* Data */
  private List<EOSPaymentMethodBase> data = new ArrayList<EOSPaymentMethodBase>();
  
  /* Getter */
  public List<EOSPaymentMethodBase> getPaymentMethods() {
    return data;
  }

  /* Methods */  
  public void addPaymentMethod(EOSPaymentMethodCreditCard paymentMethod) {
    data.add(paymentMethod);
  }  
  
  public void addPaymentMethod(EOSPaymentMethodBipDrive paymentMethod) {
      data.add(paymentMethod);
  }
  
  public void addPaymentMethod(EOSPaymentMethodViaVerde paymentMethod) {
      data.add(paymentMethod);
  }
}
