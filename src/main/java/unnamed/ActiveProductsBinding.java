/*
 * Typed access to the active_products layout. inflate builds it with no parent, and bind fails
 * right away when the recycler_view id is not found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.empark.R;

/**
 * Holds typed references to the views of the active_products layout, whose root is a FrameLayout.
 */
public final class ActiveProductsBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private ActiveProductsBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActiveProductsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and attachToRoot false: the caller adds the root to a container.
    return bind(inflater.inflate(R.layout.active_products, null, false));
  }

  @NonNull
  public static ActiveProductsBinding bind(@NonNull View rootView) {
    int id = R.id.recycler_view;
    RecyclerView recyclerView = rootView.findViewById(id);
    // A missing id throws NullPointerException whose message names the missing resource.
    if (recyclerView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the layout's root to be a FrameLayout; any other root type throws
    // ClassCastException.
    return new ActiveProductsBinding((FrameLayout) rootView, recyclerView);
  }
}
