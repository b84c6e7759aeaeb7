/*
 * Binds the notifications_detail layout to typed fields. inflate inflates the layout with no
 * parent and hands its root to bind, which looks up the recycler view by id and keeps it with the
 * root. The constructor is private, so every instance comes from bind and holds a recycler view
 * that was found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.empark.R;

/**
 * Holds typed references to the views of the notifications_detail layout, whose root is a FrameLayout.
 */
public final class NotificationsDetailBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private NotificationsDetailBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.notifications_detail, null, false));
  }

  @NonNull
  public static NotificationsDetailBinding bind(@NonNull View rootView) {
    int id = R.id.recycler_view;
    RecyclerView recyclerView = rootView.findViewById(id);
    // A missing view fails here with its resource name in the message, not later as a null field.
    if (recyclerView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast throws ClassCastException if the given root is not a FrameLayout.
    return new NotificationsDetailBinding((FrameLayout) rootView, recyclerView);
  }
}
