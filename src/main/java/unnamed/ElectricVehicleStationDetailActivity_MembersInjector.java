/*
 * Assigns the presenter, the view-model factory and the navigator straight into the activity's
 * fields through static setters, one for each field, with no checks on the values passed.
 */
package unnamed;

import com.solvezo.empark.presentation.electric_vehicle.station_detail.ElectricVehicleStationDetailActivity;
import com.solvezo.empark.presentation.electric_vehicle.station_detail.StationDetailActions;

/** Sets the injected fields of {@link ElectricVehicleStationDetailActivity}. */
public final class ElectricVehicleStationDetailActivity_MembersInjector implements MemberInjector<ElectricVehicleStationDetailActivity> {

  public static void injectPresenter(ElectricVehicleStationDetailActivity instance, AppPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * The value stored in viewModelFactory is typed StationDetailActions.
   */
  public static void injectViewModelFactory(ElectricVehicleStationDetailActivity instance,
      StationDetailActions viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectNavigator(ElectricVehicleStationDetailActivity instance, AppNavigator navigator) {
    instance.navigator = navigator;
  }
}
