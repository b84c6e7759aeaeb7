/*
 * Wraps the prebooks map layout, whose root must be a ConstraintLayout; inflate builds the view
 * tree and hands it to bind, which casts the root and stores it for getRoot.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.solvezo.empark.R;

/**
 * The prebooks map screen: a container that holds the map fragment.
 */
public final class PrebooksMapBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private PrebooksMapBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrebooksMapBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so root is the layout root; with attachToParent true, a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_prebooks_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrebooksMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrebooksMapBinding bind(@NonNull View rootView) {
    // A root that is not a ConstraintLayout throws ClassCastException here.
    return new PrebooksMapBinding((ConstraintLayout) rootView);
  }
}
