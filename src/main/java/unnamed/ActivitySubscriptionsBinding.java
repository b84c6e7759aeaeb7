/*
 * Binds activity_subscriptions_migration_search. inflate can inflate it under a parent and
 * optionally attach it, then calls bind. bind looks up the recycler view, the empty state and the
 * retry view in that order through ViewLookup.findChildViewById. A null from any lookup jumps to
 * the throw at the end, which names that view's resource, so all three public fields are set in
 * any binding that bind returns.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.solvezo.empark.common.components.RetryComponent;
import com.solvezo.empark.presentation.design_system.empty_state.EmptyStateComponent;

import com.solvezo.empark.R;

/**
 * View binding for the subscription migration search layout: the result list, its empty state and retry views (one shown at a time). The root must be a LinearLayout.
 */
public final class ActivitySubscriptionsBinding {

  /**
   * Kept private; callers reach it through getRoot, typed as LinearLayout.
   */
  private final LinearLayout rootView;

  public final RecyclerView recyclerView;

  public final EmptyStateComponent emptyState;

  public final RetryComponent retry;

  private ActivitySubscriptionsBinding(LinearLayout rootView, RecyclerView recyclerView, EmptyStateComponent emptyState, RetryComponent retry) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.emptyState = emptyState;
    this.retry = retry;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivitySubscriptionsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since parent.addView adds the root after
   * inflation.
   */
  public static ActivitySubscriptionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_subscriptions_migration_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivitySubscriptionsBinding bind(View rootView) {
    // Holds the last ID tried. For example, if retry is absent after recycler_view and empty_state
    // were found, it still holds R.id.retry when the break happens.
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
      id = R.id.retry;
      RetryComponent retry = ViewLookup.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      return new ActivitySubscriptionsBinding((LinearLayout) rootView, recyclerView, emptyState, retry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
