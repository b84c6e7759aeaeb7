package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.solvezo.empark.R;

/**
 * Holds the root of component_toolbar, the app bar that screens include; BaseActivity finds the
 * Toolbar by its id.
 */
public final class ToolbarBinding {
  private final Toolbar rootView;

  private ToolbarBinding(Toolbar rootView) {
    this.rootView = rootView;
  }

  public Toolbar getRoot() {
    return rootView;
  }

  public static ToolbarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ToolbarBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ToolbarBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The included layout's root is the Toolbar itself.
    return new ToolbarBinding((Toolbar) rootView);
  }
}
