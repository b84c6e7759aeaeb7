/*
 * Binds the inflated multipass list layout to typed references for its recycler view, empty state
 * and retry component. Both inflate overloads inflate the layout unattached, add the root to the
 * parent themselves when asked, and then pass the root to bind. bind looks up each required child
 * in turn and throws on the first one that is absent, naming it.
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
 * Typed view references for activity_multipass_list. Every view is required.
 */
public final class MultipassListScreenBinding {
  private final LinearLayout rootView;

  public final RecyclerView recyclerView;

  public final EmptyStateComponent emptyState;

  public final RetryComponent retry;

  private MultipassListScreenBinding(LinearLayout rootView, RecyclerView recyclerView, EmptyStateComponent emptyState, RetryComponent retry) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.emptyState = emptyState;
    this.retry = retry;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static MultipassListScreenBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MultipassListScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false so that the layout root itself is returned
    // rather than the parent, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_multipass_list, parent, false);
    if (attachToParent) {
      // parent must be non-null here, and the one-argument inflate passes null with false, so that
      // path never reaches this line.
      parent.addView(root);
    }
    return bind(root);
  }

  public static MultipassListScreenBinding bind(View rootView) {
    int id;
    // id always holds the id that was looked up last, so breaking out of this block reports the
    // exact view that was missing.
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

      // The cast requires the layout root to be a LinearLayout; any other root throws
      // ClassCastException.
      return new MultipassListScreenBinding((LinearLayout) rootView, recyclerView, emptyState, retry);
    }
    // getResourceName turns the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
