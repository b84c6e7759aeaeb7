/*
 * Binds the notifications_home layout to typed fields. inflate inflates it with no parent and
 * passes the root to bind. bind finds the banner and then the recycler view, and returns them with
 * the root cast to LinearLayout. A view that is not found ends bind with a NullPointerException
 * naming its resource.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.empark.R;
import com.solvezo.empark.presentation.design_system.banner.BannerComponent;

/**
 * Holds typed references to the views of the notifications_home layout, whose root is a LinearLayout.
 */
public final class NotificationsHomeBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BannerComponent banner;

  @NonNull
  public final RecyclerView recyclerView;

  private NotificationsHomeBinding(@NonNull LinearLayout rootView, @NonNull BannerComponent banner,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.banner = banner;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationsHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.notifications_home, null, false));
  }

  @NonNull
  public static NotificationsHomeBinding bind(@NonNull View rootView) {
    int id = R.id.banner;
    BannerComponent banner = rootView.findViewById(id);
    // id is reassigned before each lookup, so the shared throw below names the first missing view.
    // That is the banner, or the recycler view when the banner was found.
    if (banner != null) {
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView != null) {
        return new NotificationsHomeBinding((LinearLayout) rootView, banner, recyclerView);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
