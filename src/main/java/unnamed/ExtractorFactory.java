/*
 * Asks the given module to build an extractor from the four collaborators, then returns it wrapped
 * by ExtractorWrapper.wrapExtractor.
 */
package unnamed;

public final class ExtractorFactory implements ConverterProvider {

  public static ExtractorHandle createExtractor(
      ElectricVehicleModule provider,
      ChargingSessionSetupRepository api,
      AnalyticsTracker analytics,
      ErrorDescriber errHandler,
      EventsFacade logger) {
    return ExtractorWrapper.wrapExtractor(provider.buildExtractor(api, analytics, errHandler, logger));
  }
}
