/*
 * Binds fragment_parking_map_setup, a root FrameLayout holding the map view, a marker fixed over
 * it, a search bar, a zone header, a municipal requirement icon and two buttons. Both inflate
 * overloads produce the layout root and pass it to bind. bind looks up the seven ids one after
 * another and throws at the first one missing, before any later id is tried. The binding is built
 * only once every view is found, so all its fields come from the same view tree.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import com.solvezo.empark.R;
import com.solvezo.empark.common.components.SearchBarComponent;
import com.solvezo.empark.common.components.detail.DetailInfoTitleHeaderComponent;
import com.solvezo.empark.common.coremaps.map.components.FixedMarkerComponent;
import com.solvezo.empark.common.coremaps.map.components.MapViewComponent;
import com.solvezo.empark.presentation.design_system.buttons.PrimaryButtonComponent;

/**
 * Views of the parking map setup fragment: the map, its fixed marker, the search bar, the zone header and the buttons.
 */
public final class FragmentParkingMapSetupBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FixedMarkerComponent fixedMarker;

  @NonNull
  public final MapViewComponent mapView;

  @NonNull
  public final ImageView municipalRequirementIcon;

  @NonNull
  public final PrimaryButtonComponent parkHereButton;

  /**
   * Typed as a plain View, so whatever view class sits under passes_button binds without a
   * narrower type.
   */
  @NonNull
  public final View passesButton;

  @NonNull
  public final SearchBarComponent searchBar;

  @NonNull
  public final DetailInfoTitleHeaderComponent zoneHeader;

  private FragmentParkingMapSetupBinding(@NonNull FrameLayout rootView, @NonNull FixedMarkerComponent fixedMarker, @NonNull MapViewComponent mapView, @NonNull ImageView municipalRequirementIcon, @NonNull PrimaryButtonComponent parkHereButton, @NonNull View passesButton, @NonNull SearchBarComponent searchBar, @NonNull DetailInfoTitleHeaderComponent zoneHeader) {
    this.rootView = rootView;
    this.fixedMarker = fixedMarker;
    this.mapView = mapView;
    this.municipalRequirementIcon = municipalRequirementIcon;
    this.parkHereButton = parkHereButton;
    this.passesButton = passesButton;
    this.searchBar = searchBar;
    this.zoneHeader = zoneHeader;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentParkingMapSetupBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root; with attachToParent true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_parking_map_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentParkingMapSetupBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent form: the root comes back detached, and its layout_ attributes are not applied
    // as layout params until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParkingMapSetupBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order fixed_marker, map_view_component, municipal_requirement_icon,
    // park_here_button, passes_button, search_bar, zone_header. If both the marker and the search
    // bar are missing, the message names fixed_marker only.
    id = R.id.fixed_marker;
    FixedMarkerComponent fixedMarker = ViewLookup.findChildViewById(rootView, id);
    if (fixedMarker == null) {
      // The message comes from getResourceName on the current id, which returns the full
      // package:type/entry form, so it ends in id/fixed_marker here.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.map_view_component;
    MapViewComponent mapView = ViewLookup.findChildViewById(rootView, id);
    if (mapView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.municipal_requirement_icon;
    ImageView municipalRequirementIcon = ViewLookup.findChildViewById(rootView, id);
    if (municipalRequirementIcon == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.park_here_button;
    PrimaryButtonComponent parkHereButton = ViewLookup.findChildViewById(rootView, id);
    if (parkHereButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.passes_button;
    View passesButton = ViewLookup.findChildViewById(rootView, id);
    if (passesButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.search_bar;
    SearchBarComponent searchBar = ViewLookup.findChildViewById(rootView, id);
    if (searchBar == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.zone_header;
    DetailInfoTitleHeaderComponent zoneHeader = ViewLookup.findChildViewById(rootView, id);
    if (zoneHeader == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    // The root cast needs a FrameLayout; a root of another type throws ClassCastException only
    // after all seven lookups have succeeded.
    return new FragmentParkingMapSetupBinding((FrameLayout) rootView, fixedMarker, mapView, municipalRequirementIcon, parkHereButton, passesButton, searchBar, zoneHeader);
  }
}
