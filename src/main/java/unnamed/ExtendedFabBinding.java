package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.solvezo.empark.R;

/**
 * Holds the views of R.layout.component_extended_fab.
 */
public final class ExtendedFabBinding {
  private final FrameLayout rootView;

  public final FloatingActionsMenu fabMenu;

  private ExtendedFabBinding(FrameLayout rootView, FloatingActionsMenu fabMenu) {
    this.rootView = rootView;
    this.fabMenu = fabMenu;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static ExtendedFabBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ExtendedFabBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the returned view is the layout root.
    View root = inflater.inflate(R.layout.component_extended_fab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ExtendedFabBinding bind(View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out reports the first missing view.
    missingId: {
      id = R.id.fab_menu;
      FloatingActionsMenu fabMenu = ViewLookup.findChildViewById(rootView, id);
      if (fabMenu == null) {
        break missingId;
      }

      return new ExtendedFabBinding((FrameLayout) rootView, fabMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
