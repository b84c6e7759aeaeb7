/*
 * Turns the onsite_subscriptions layout into an object with typed fields for its root
 * LinearLayout, swipe refresh view and recycler view. inflate creates the view and hands it to
 * bind. bind finds the children by id, throws a NullPointerException carrying the recycler view's
 * resource name when that view is absent, and casts the root to LinearLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solvezo.empark.R;

/**
 * Holds typed references to the views of the onsite_subscriptions layout: the app bar above a SwipeRefreshLayout.
 */
public final class OnsiteSubscriptionsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView recyclerView;

  private OnsiteSubscriptionsBinding(@NonNull LinearLayout rootView,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.swipeRefresh = swipeRefresh;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnsiteSubscriptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attach false, the inflater returns the layout root itself, which bind
    // then casts.
    return bind(inflater.inflate(R.layout.onsite_subscriptions, null, false));
  }

  @NonNull
  public static OnsiteSubscriptionsBinding bind(@NonNull View rootView) {
    int id = R.id.recycler_view;
    RecyclerView recyclerView = rootView.findViewById(id);
    if (recyclerView == null) {
      // getResourceName turns the numeric id into a readable resource name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new OnsiteSubscriptionsBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.swipe_refresh), recyclerView);
  }
}
