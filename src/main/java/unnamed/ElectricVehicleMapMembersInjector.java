/*
 * Assigns the given dependency directly to the fragment's dependency field; the static method
 * needs no instance of this class.
 */
package unnamed;

import com.solvezo.empark.presentation.electric_vehicle.map.ElectricVehicleMapFragment;

/**
 * Helper class used for injection in the [ElectricVehicleMapFragment].
 */
public final class ElectricVehicleMapMembersInjector implements InstanceInjector<ElectricVehicleMapFragment> {

  public static void injectDependency(ElectricVehicleMapFragment instance,
      ElectricVehicleMapDependency dependency) {
    instance.dependency = dependency;
  }
}
