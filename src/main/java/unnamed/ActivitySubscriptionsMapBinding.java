/*
 * Wraps the subscriptions map layout, whose only bound view is its ConstraintLayout root. inflate
 * inflates activity_subscriptions_map, optionally adds it to the parent and passes it to bind.
 * bind only casts the root and looks up no child view, so it cannot fail because a view is
 * missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.solvezo.empark.R;

/**
 * The subscriptions map screen: a container that holds the map fragment.
 */
public final class ActivitySubscriptionsMapBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivitySubscriptionsMapBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscriptionsMapBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_subscriptions_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscriptionsMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscriptionsMapBinding bind(@NonNull View rootView) {
    // A root that is not a ConstraintLayout throws ClassCastException here.
    return new ActivitySubscriptionsMapBinding((ConstraintLayout) rootView);
  }
}
