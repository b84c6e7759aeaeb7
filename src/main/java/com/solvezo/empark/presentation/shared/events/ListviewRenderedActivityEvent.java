/*
 * Event carrying one boolean result, set in the constructor and read through getResult.
 */
package com.solvezo.empark.presentation.shared.events;

public class ListviewRenderedActivityEvent {
  private boolean result;

  public ListviewRenderedActivityEvent(boolean result) {
    this.result = result;
  }

  public boolean getResult() {
    return result;
  }
}
