/*
 * Wraps the multipass map layout's ConstraintLayout root, which holds no child view references to
 * look up. inflate inflates the layout unattached and adds the root to the parent only when
 * attachToParent is true. bind only casts the root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.solvezo.empark.R;

/**
 * The multipass map screen: a container that holds the map fragment.
 */
public final class MultipassMapBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private MultipassMapBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultipassMapBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_multipass_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultipassMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultipassMapBinding bind(@NonNull View rootView) {
    // A root that is not a ConstraintLayout throws ClassCastException here.
    return new MultipassMapBinding((ConstraintLayout) rootView);
  }
}
