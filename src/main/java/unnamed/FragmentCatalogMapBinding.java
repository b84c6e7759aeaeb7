/*
 * Binds fragment_catalog_map: a root FrameLayout with the map, the search bar and the filters
 * RecyclerView. inflate creates the layout root, optionally adds it to parent, and passes it to
 * bind. bind builds the binding in a single expression from three findViewById lookups.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.solvezo.empark.R;
import com.solvezo.empark.common.components.SearchBarComponent;
import com.solvezo.empark.common.coremaps.map.components.MapViewComponent;

/**
 * The catalog map fragment: the map, the search bar and the filter chips over it.
 */
public final class FragmentCatalogMapBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MapViewComponent mapView;

  @NonNull
  public final SearchBarComponent searchBar;

  @NonNull
  public final RecyclerView filtersList;

  private FragmentCatalogMapBinding(@NonNull FrameLayout rootView, @NonNull MapViewComponent mapView,
      @NonNull SearchBarComponent searchBar, @NonNull RecyclerView filtersList) {
    this.rootView = rootView;
    this.mapView = mapView;
    this.searchBar = searchBar;
    this.filtersList = filtersList;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCatalogMapBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root itself; addView below is the only attaching
    // step, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_catalog_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCatalogMapBinding bind(@NonNull View rootView) {
    // The map is looked up by map_view_component, the same id the prebooks and subscriptions map
    // bindings use. Each cast throws ClassCastException if the view found is of another type.
    return new FragmentCatalogMapBinding((FrameLayout) rootView,
        (MapViewComponent) rootView.findViewById(R.id.map_view_component),
        (SearchBarComponent) rootView.findViewById(R.id.search_bar),
        (RecyclerView) rootView.findViewById(R.id.filters_list));
  }
}
