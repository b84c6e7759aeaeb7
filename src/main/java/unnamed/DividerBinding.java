/*
 * Wraps the horizontal divider layout, which has no child views to look up, so bind only checks
 * that a root is given and keeps it; both inflate overloads end in bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.solvezo.empark.R;

/**
 * Holds the views of R.layout.component_horizontal_divider.
 */
public final class DividerBinding {
  private final View rootView;

  private DividerBinding(View rootView) {
    this.rootView = rootView;
  }

  public View getRoot() {
    return rootView;
  }

  public static DividerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DividerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the returned view is the layout root.
    View root = inflater.inflate(R.layout.component_horizontal_divider, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static DividerBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new DividerBinding(rootView);
  }
}
