/*
 * Binds the four required children of the banner layout, whose root is a BoxComponent, into typed
 * fields. Callers either use an inflate method, which ends in bind, or call bind on a view they
 * already hold. Either way bind checks every child and throws before any binding object exists, so
 * a returned binding always has all four views.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.solvezo.empark.R;
import com.solvezo.empark.common.components.BoxComponent;

/**
 * Holds the views of R.layout.component_banner.
 */
public final class ComponentBannerBinding {
  private final BoxComponent rootView;

  public final ImageView icon;

  public final FrameLayout iconContainer;

  public final ImageView rightControl;

  public final TextView text;

  private ComponentBannerBinding(BoxComponent rootView, ImageView icon, FrameLayout iconContainer, ImageView rightControl, TextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.iconContainer = iconContainer;
    this.rightControl = rightControl;
    this.text = text;
  }

  public BoxComponent getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout parameters declared on the root tag are not applied
   * until the caller adds the view somewhere.
   */
  public static ComponentBannerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it. With a
   * parent given but not attached, the parent still supplies the root's layout parameters.
   */
  public static ComponentBannerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the returned view is the layout root.
    View root = inflater.inflate(R.layout.component_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ComponentBannerBinding bind(View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out reports the first missing view.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewLookup.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_container;
      FrameLayout iconContainer = ViewLookup.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.id.right_control;
      ImageView rightControl = ViewLookup.findChildViewById(rootView, id);
      if (rightControl == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewLookup.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root is cast to BoxComponent, so binding a view of any other class throws
      // ClassCastException once all the child checks have passed.
      return new ComponentBannerBinding((BoxComponent) rootView, icon, iconContainer, rightControl, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
