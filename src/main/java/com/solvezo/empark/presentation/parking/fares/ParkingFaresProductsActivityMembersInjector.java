/*
 * Static setters that each write one dependency into the matching package-private @Inject field of
 * a given ParkingFaresProductsActivity, so those fields can be filled from outside the class.
 */
package com.solvezo.empark.presentation.parking.fares;

import unnamed.ErrorMessageFormatter;
import unnamed.K41;
import unnamed.ParkingProductsRepository;
import unnamed.PaymentMethodsFacade;
import unnamed.PositionRepository;

public final class ParkingFaresProductsActivityMembersInjector implements K41<ParkingFaresProductsActivity> {
  public static void injectErrorMapper(ParkingFaresProductsActivity instance,
      ErrorMessageFormatter errorMapper) {
    instance.errorMapper = errorMapper;
  }

  public static void injectProductTemplatesService(ParkingFaresProductsActivity instance,
      PositionRepository productTemplatesService) {
    instance.productTemplatesService = productTemplatesService;
  }

  public static void injectParkingProductsService(ParkingFaresProductsActivity instance,
      ParkingProductsRepository parkingProductsService) {
    instance.parkingProductsService = parkingProductsService;
  }

  /**
   * The activity uses this facade to work out the available payment method types, both for a list
   * of session products and for the single product chosen.
   */
  public static void injectPaymentMethodMapper(ParkingFaresProductsActivity instance,
      PaymentMethodsFacade paymentMethodMapper) {
    instance.paymentMethodMapper = paymentMethodMapper;
  }
}
