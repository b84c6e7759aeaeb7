/*
 * Binds fragment_locations: a root FrameLayout with a map, a search bar and a RecyclerView.
 * inflate inflates the layout root unattached, adds it to parent only when asked, and passes it to
 * bind. bind fills the binding directly from findViewById lookups of map, search_bar and
 * recycler_view.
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
 * The park locations map fragment: the map, the search bar and the filter chips over it.
 */
public final class FragmentLocationsBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MapViewComponent map;

  @NonNull
  public final SearchBarComponent searchBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The parameters mapView and filtersList are stored in the fields map and recyclerView.
   */
  private FragmentLocationsBinding(@NonNull FrameLayout rootView, @NonNull MapViewComponent mapView,
      @NonNull SearchBarComponent searchBar, @NonNull RecyclerView filtersList) {
    this.rootView = rootView;
    this.map = mapView;
    this.searchBar = searchBar;
    this.recyclerView = filtersList;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_locations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationsBinding bind(@NonNull View rootView) {
    // Each lookup result is cast to the type its constructor parameter takes, and rootView must be
    // a FrameLayout for the first cast to hold.
    return new FragmentLocationsBinding((FrameLayout) rootView,
        (MapViewComponent) rootView.findViewById(R.id.map),
        (SearchBarComponent) rootView.findViewById(R.id.search_bar),
        (RecyclerView) rootView.findViewById(R.id.recycler_view));
  }
}
