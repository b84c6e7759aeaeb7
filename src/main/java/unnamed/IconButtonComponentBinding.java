/*
 * Binds R.layout.component_icon_button to a holder for its FrameLayout root and its one required
 * ImageView. Both inflate overloads end in bind, which looks up the image view by id and throws
 * NullPointerException naming the missing resource if it is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.solvezo.empark.R;

/**
 * Holds the views of R.layout.component_icon_button.
 */
public final class IconButtonComponentBinding {
  private final FrameLayout rootView;

  public final ImageView iconImageView;

  private IconButtonComponentBinding(FrameLayout rootView, ImageView iconImageView) {
    this.rootView = rootView;
    this.iconImageView = iconImageView;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static IconButtonComponentBinding inflate(LayoutInflater inflater) {
    // A null parent means no layout params come from a container, and the caller must attach
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  public static IconButtonComponentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the returned view is the layout root.
    View root = inflater.inflate(R.layout.component_icon_button, parent, false);
    // With attachToParent true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static IconButtonComponentBinding bind(View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out reports the first missing view.
    missingId: {
      id = R.id.icon_image_view;
      ImageView iconImageView = ViewLookup.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout whose root is another type throws
      // ClassCastException.
      return new IconButtonComponentBinding((FrameLayout) rootView, iconImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
