/*
 * Exposes the parking map setup layout's FrameLayout root and the inner FrameLayout with id
 * parking_setup_map_fragment. Either inflate overload builds activity_parking_map_setup and ends
 * in bind. bind requires that one child and throws a NullPointerException with its resource name
 * when it is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import com.solvezo.empark.R;

/**
 * The parking map setup screen: the container its map fragment goes in.
 */
public final class ActivityParkingMapSetupBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout parkingSetupMapFragment;

  private ActivityParkingMapSetupBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout parkingSetupMapFragment) {
    this.rootView = rootView;
    this.parkingSetupMapFragment = parkingSetupMapFragment;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityParkingMapSetupBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent only shapes layout params. A true attachToParent with a
    // null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_parking_map_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityParkingMapSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityParkingMapSetupBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.parking_setup_map_fragment;
    FrameLayout parkingSetupMapFragment = ViewLookup.findChildViewById(rootView, id);
    if (parkingSetupMapFragment == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    // The root cast throws ClassCastException if rootView is not a FrameLayout.
    return new ActivityParkingMapSetupBinding((FrameLayout) rootView, parkingSetupMapFragment);
  }
}
