package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.solvezo.empark.R;

/**
 * Holds R.layout.activity_parking_list_setup, the parking setup list screen; the screen looks its
 * views up itself, so only the root is kept.
 */
public final class ViewBindingFactory {
  private final View rootView;

  private ViewBindingFactory(View rootView) {
    this.rootView = rootView;
  }

  public View getRoot() {
    return rootView;
  }

  public static ViewBindingFactory inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewBindingFactory inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the returned view is the layout root.
    View root = inflater.inflate(R.layout.activity_parking_list_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ViewBindingFactory(root);
  }
}
