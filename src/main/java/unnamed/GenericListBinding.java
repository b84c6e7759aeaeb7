/*
 * Binds activity_generic_list: a root LinearLayout with a RecyclerView, an empty state component
 * and the LinearLayout around that empty state. Both inflate overloads reach the three-argument
 * one, which inflates the layout root unattached and adds it to parent only on request. bind then
 * fills the binding from three findViewById lookups.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.solvezo.empark.R;
import com.solvezo.empark.presentation.design_system.empty_state.EmptyStateComponent;

/**
 * A plain list screen: the list, the empty state and the layout that holds the empty state.
 */
public final class GenericListBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout menuProductsGenericEmptyStateLinearLayout;

  @NonNull
  public final EmptyStateComponent emptyState;

  private GenericListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout menuProductsGenericEmptyStateLinearLayout, @NonNull EmptyStateComponent emptyState) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.menuProductsGenericEmptyStateLinearLayout = menuProductsGenericEmptyStateLinearLayout;
    this.emptyState = emptyState;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GenericListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the list screen comes back as a detached root for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GenericListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_generic_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenericListBinding bind(@NonNull View rootView) {
    // The empty state holder is looked up by menu_products_generic_empty_state_linear_layout and
    // the empty state itself by empty_state. Each result is cast to its field's type, and the root
    // must be a LinearLayout.
    return new GenericListBinding((LinearLayout) rootView,
        (RecyclerView) rootView.findViewById(R.id.recycler_view),
        (LinearLayout) rootView.findViewById(R.id.menu_products_generic_empty_state_linear_layout),
        (EmptyStateComponent) rootView.findViewById(R.id.empty_state));
  }
}
