/*
 * Wraps the bip_drive_list layout, a FrameLayout holding a RecyclerView and an
 * EmptyStateComponent. Callers either inflate the layout through an inflate overload or bind a
 * view that is already inflated. Both paths end in bind, which looks up the two children in order
 * and builds the binding only when both are present.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.empark.R;
import com.solvezo.empark.presentation.design_system.empty_state.EmptyStateComponent;

/**
 * Holds typed references to the views of bip_drive_list. bind rejects a layout that
 * lacks any of them.
 */
public final class BipDriveListBinding {
  private final FrameLayout rootView;

  public final RecyclerView recyclerView;

  public final EmptyStateComponent emptyState;

  /**
   * Private, so every instance comes from bind after both children were found.
   */
  private BipDriveListBinding(FrameLayout rootView, RecyclerView recyclerView, EmptyStateComponent emptyState) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.emptyState = emptyState;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static BipDriveListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BipDriveListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false even when a parent is given, so the parent
    // only supplies layout parameters. The root is attached by hand below, so attachToParent set
    // to true needs a non-null parent.
    View root = inflater.inflate(R.layout.bip_drive_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BipDriveListBinding bind(View rootView) {
    // id keeps the last looked-up ID, so the error can name the view that was missing.
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewLookup.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.empty_state;
      EmptyStateComponent emptyState = ViewLookup.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a root of any other type fails here with a
      // ClassCastException.
      return new BipDriveListBinding((FrameLayout) rootView, recyclerView, emptyState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
