/*
 * Builds a PlacesStore by passing its arguments to the component's interactor factory and wrapping
 * the result with ProviderUtils.wrap.
 */
package unnamed;

import com.solvezo.empark.data.api.places.IPlacesManager;

public final class PlacesProviderFactory implements ProviderModule {

  public static PlacesStore providePlaces(
      PlacesComponent component,
      LocationSource2 locationSource,
      IPlacesManager manager,
      StringsManager strings,
      Scheduler schedulerIo,
      Scheduler schedulerMain
  ) {
    return ProviderUtils.wrap(component.providePlacesInteractor(locationSource, manager, strings, schedulerIo, schedulerMain));
  }
}
