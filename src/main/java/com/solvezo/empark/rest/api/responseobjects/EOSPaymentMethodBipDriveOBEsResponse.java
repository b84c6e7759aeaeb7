/*
 * Wraps a list of OBE entries that starts empty; getObes returns that same list, so callers read
 * or add entries through it directly.
 */
package com.solvezo.empark.rest.api.responseobjects;

import com.solvezo.empark.data.models.EOSPaymentMethodBipDriveOBE;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EOSPaymentMethodBipDriveOBEsResponse implements Serializable   {

  /* Data */
  private List<EOSPaymentMethodBipDriveOBE> obes = new ArrayList<EOSPaymentMethodBipDriveOBE>();
  
  /* Getter */
  public List<EOSPaymentMethodBipDriveOBE> getObes() {
    return obes;
  }
}
