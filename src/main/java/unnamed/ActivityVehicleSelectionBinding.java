/*
 * Binds activity_subscriptions_migration_vehicle_selection, whose only required child is the
 * recycler view. inflate inflates the layout, adds it to parent when attachToParent is true, and
 * passes the root to bind. bind finds the recycler view through ViewLookup.findChildViewById and
 * throws naming its resource if that returns null; otherwise it casts the root to LinearLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.empark.R;

/**
 * View binding for the subscription migration vehicle selection layout: the list of plates and vehicles. The root must be a LinearLayout.
 */
public final class ActivityVehicleSelectionBinding {

  private final LinearLayout rootView;

  public final RecyclerView recyclerView;

  private ActivityVehicleSelectionBinding(LinearLayout rootView, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityVehicleSelectionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed with attachToParent false so the inflater can build LayoutParams for the
   * root; addView below does the actual attaching.
   */
  public static ActivityVehicleSelectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_subscriptions_migration_vehicle_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityVehicleSelectionBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewLookup.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ActivityVehicleSelectionBinding((LinearLayout) rootView, recyclerView);
    }
    // There is only one lookup, so this line is reached only when recycler_view is absent, and the
    // message always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
