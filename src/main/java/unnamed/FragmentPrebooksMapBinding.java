/*
 * Binds fragment_prebooks_map: a root FrameLayout with a map view and a search bar. inflate
 * inflates the layout root unattached, adds it to parent when attachToParent is true, and passes
 * it to bind. bind creates the binding straight from two findViewById lookups.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import com.solvezo.empark.R;
import com.solvezo.empark.common.components.SearchBarComponent;
import com.solvezo.empark.common.coremaps.map.components.MapViewComponent;

/**
 * The prebooks map fragment: the map and the search bar over it.
 */
public final class FragmentPrebooksMapBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MapViewComponent mapView;

  @NonNull
  public final SearchBarComponent searchBar;

  private FragmentPrebooksMapBinding(@NonNull FrameLayout rootView, @NonNull MapViewComponent mapView,
      @NonNull SearchBarComponent searchBar) {
    this.rootView = rootView;
    this.mapView = mapView;
    this.searchBar = searchBar;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrebooksMapBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false; otherwise addView is called on it.
    View root = inflater.inflate(R.layout.fragment_prebooks_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrebooksMapBinding bind(@NonNull View rootView) {
    // The map is found under map_view_component and the bar under search_bar; rootView must be a
    // FrameLayout for the first cast to succeed.
    return new FragmentPrebooksMapBinding((FrameLayout) rootView,
        (MapViewComponent) rootView.findViewById(R.id.map_view_component),
        (SearchBarComponent) rootView.findViewById(R.id.search_bar));
  }
}
