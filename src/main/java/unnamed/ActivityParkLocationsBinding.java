/*
 * Wraps the ConstraintLayout root of activity_park_locations and looks up no child, so bind only
 * casts the root it is given. Either inflate overload creates the tree and ends in bind, and the
 * three-argument one can also add the root to a parent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.solvezo.empark.R;

/**
 * The park-locations screen: a container that holds the map fragment.
 */
public final class ActivityParkLocationsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityParkLocationsBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityParkLocationsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_park_locations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityParkLocationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityParkLocationsBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if rootView is not a ConstraintLayout.
    return new ActivityParkLocationsBinding((ConstraintLayout) rootView);
  }
}
