/*
 * Binds the map search screen so callers get its empty state, results list and search bar as typed
 * fields. Either inflate overload builds activity_map_search and passes the root to bind. bind
 * resolves the three views through ViewLookup.findChildViewById in the order empty state, list,
 * search bar, and throws at the first one missing. The three-argument inflate lets a parent take
 * part while attachment stays in this class.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.solvezo.empark.R;
import com.solvezo.empark.common.components.SearchBarComponent;

/**
 * The map search screen: its search bar, the result list and the empty state shown when there is no result.
 */
public final class ActivityMapSearchBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so any view class may carry the empty_state id.
   */
  @NonNull
  public final View emptyState;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SearchBarComponent searchBar;

  private ActivityMapSearchBinding(@NonNull LinearLayout rootView, @NonNull View emptyState, @NonNull RecyclerView recyclerView, @NonNull SearchBarComponent searchBar) {
    this.rootView = rootView;
    this.emptyState = emptyState;
    this.recyclerView = recyclerView;
    this.searchBar = searchBar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapSearchBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachToRoot false lets the parent supply layout params,
    // and the root is attached only by the addView call below. If attachToParent is true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_map_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapSearchBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.empty_state;
    View emptyState = ViewLookup.findChildViewById(rootView, id);
    if (emptyState == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.recycler_view;
    RecyclerView recyclerView = ViewLookup.findChildViewById(rootView, id);
    if (recyclerView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.search_bar;
    SearchBarComponent searchBar = ViewLookup.findChildViewById(rootView, id);
    if (searchBar == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return new ActivityMapSearchBinding((LinearLayout) rootView, emptyState, recyclerView, searchBar);
  }
}
