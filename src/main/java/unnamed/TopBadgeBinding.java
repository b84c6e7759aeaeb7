/*
 * Keeps only the root of component_top_badge and finds no children, so bind accepts any non-null
 * view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.solvezo.empark.R;

/**
 * Holds the views of R.layout.component_top_badge.
 */
public final class TopBadgeBinding {
  private final View rootView;

  private TopBadgeBinding(View rootView) {
    this.rootView = rootView;
  }

  public View getRoot() {
    return rootView;
  }

  /**
   * With no parent, nothing is attached and the root has no LayoutParams from a container.
   */
  public static TopBadgeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TopBadgeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the returned view is the layout root.
    View root = inflater.inflate(R.layout.component_top_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TopBadgeBinding bind(View rootView) {
    // The null check is the only check, since there are no child views to find.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new TopBadgeBinding(rootView);
  }
}
