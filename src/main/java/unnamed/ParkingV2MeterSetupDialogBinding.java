/*
 * Gives typed access to the map marker callout layout. bind looks up the callout and the marker
 * icon by id and wraps the callout view in its own MapCalloutBinding. A missing view makes it
 * throw a NullPointerException that names the missing id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import com.solvezo.empark.R;

/**
 * The fixed marker's callout on the parking map: the callout bubble and the marker icon under it.
 */
public final class ParkingV2MeterSetupDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MapCalloutBinding callout;

  @NonNull
  public final ImageView markerIcon;

  private ParkingV2MeterSetupDialogBinding(@NonNull LinearLayout rootView, @NonNull MapCalloutBinding callout, @NonNull ImageView markerIcon) {
    this.rootView = rootView;
    this.callout = callout;
    this.markerIcon = markerIcon;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParkingV2MeterSetupDialogBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent. The inflater only takes layout parameters
    // from the parent, and the root is added explicitly afterwards.
    View root = inflater.inflate(R.layout.parking_v2_meter_setup_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParkingV2MeterSetupDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParkingV2MeterSetupDialogBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.callout;
    // Each lookup throws at once when it finds nothing, so with both views missing, the callout is
    // the one reported.
    View calloutRoot = ViewLookup.findChildViewById(rootView, id);
    if (calloutRoot == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    MapCalloutBinding callout = MapCalloutBinding.bind(calloutRoot);
    id = R.id.marker_icon;
    ImageView markerIcon = ViewLookup.findChildViewById(rootView, id);
    if (markerIcon == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    // The cast fails with ClassCastException if the inflated root is not a LinearLayout.
    return new ParkingV2MeterSetupDialogBinding((LinearLayout) rootView, callout, markerIcon);
  }
}
