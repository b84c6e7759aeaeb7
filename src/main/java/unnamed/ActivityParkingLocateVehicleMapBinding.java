/*
 * Wraps the FrameLayout root of activity_parking_locate_vehicle_map and has no child lookups. Both
 * inflate overloads end in bind, which rejects a null root and casts any other.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solvezo.empark.R;

/**
 * Holds the root of activity_parking_locate_vehicle_map, the container the map fragment is added
 * to.
 */
public final class ActivityParkingLocateVehicleMapBinding {
  private final FrameLayout rootView;

  private ActivityParkingLocateVehicleMapBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityParkingLocateVehicleMapBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityParkingLocateVehicleMapBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_parking_locate_vehicle_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityParkingLocateVehicleMapBinding bind(View rootView) {
    // Checked explicitly because casting null to FrameLayout would succeed and store a null root.
    // With this check, the failure happens here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ActivityParkingLocateVehicleMapBinding((FrameLayout) rootView);
  }
}
