/*
 * Wraps the root of component_toolbar without finding any children. bind only checks for null and
 * casts the view to FrameLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solvezo.empark.R;

/**
 * Holds the root of component_toolbar, the app bar that screens include; BaseActivity finds the
 * Toolbar inside it by its id.
 */
public final class ToolbarBinding {
  private final FrameLayout rootView;

  private ToolbarBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static ToolbarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ToolbarBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds to parent only on request, so bind always receives the layout
    // root.
    View root = inflater.inflate(R.layout.component_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ToolbarBinding bind(View rootView) {
    // A null view fails here with a message naming rootView, before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a FrameLayout throws ClassCastException here.
    return new ToolbarBinding((FrameLayout) rootView);
  }
}
