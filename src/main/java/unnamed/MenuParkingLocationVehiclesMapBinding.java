/*
 * Gives the layout's FrameLayout root and its one MapViewComponent as fields. Either inflate
 * overload inflates detached and hands the view to bind, which builds the binding or throws
 * NullPointerException with the resource name of the missing map view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solvezo.empark.R;
import com.solvezo.empark.common.coremaps.map.components.MapViewComponent;

/**
 * Holds typed references to the views of menu_parking_location_vehicles_map. bind rejects a layout that
 * lacks any of them.
 */
public final class MenuParkingLocationVehiclesMapBinding {
  private final FrameLayout rootView;

  public final MapViewComponent mapViewComponent;

  private MenuParkingLocationVehiclesMapBinding(FrameLayout rootView, MapViewComponent mapViewComponent) {
    this.rootView = rootView;
    this.mapViewComponent = mapViewComponent;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static MenuParkingLocationVehiclesMapBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MenuParkingLocationVehiclesMapBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is still handed to the inflater so the root gets layout params suited to it, even
    // when it is not attached.
    View root = inflater.inflate(R.layout.menu_parking_location_vehicles_map, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MenuParkingLocationVehiclesMapBinding bind(View rootView) {
    // id keeps the last looked-up ID, so the error can name the view that was missing.
    int id;
    missingId: {
      id = R.id.map_view_component;
      MapViewComponent mapViewComponent = ViewLookup.findChildViewById(rootView, id);
      if (mapViewComponent == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type fails this cast with
      // ClassCastException.
      return new MenuParkingLocationVehiclesMapBinding((FrameLayout) rootView, mapViewComponent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
