/*
 * Asks the given module for its charging context repository and passes it through checkNotNull.
 */
package unnamed;

public final class ConverterHelper implements ConverterProvider {

  public static ChargingContextRepository convert(final ElectricVehicleModule factory) {
    return ResponseAdapters.checkNotNull(factory.provideChargingContextRepository());
  }
}
