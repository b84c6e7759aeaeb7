/*
 * Binds the box_field_component merge layout, whose icon and label are added as children of the
 * given parent. inflate requires a parent, inflates into it and binds against it. bind looks both
 * views up through ViewLookup.findChildViewById and throws with the name of the first id missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.solvezo.empark.R;

/**
 * Holds the views of R.layout.box_field_component: the field's label and its trailing icon.
 */
public final class BoxFieldComponentBinding {
  private final View rootView;

  public final ImageView boxFieldIcon;

  public final TextView boxFieldLabel;

  private BoxFieldComponentBinding(View rootView, ImageView boxFieldIcon, TextView boxFieldLabel) {
    this.rootView = rootView;
    this.boxFieldIcon = boxFieldIcon;
    this.boxFieldLabel = boxFieldLabel;
  }

  public View getRoot() {
    return rootView;
  }

  /**
   * The layout's root is a <merge>: its views are inflated into parent, which becomes the root.
   */
  public static BoxFieldComponentBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // A merge layout has no root of its own, so without a parent there is nothing to inflate into,
    // and this check fails early with the parameter's name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.box_field_component, parent);
    // bind is given the parent, so getRoot returns the caller's container rather than a view
    // created here.
    return bind(parent);
  }

  public static BoxFieldComponentBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.box_field_icon;
      ImageView boxFieldIcon = ViewLookup.findChildViewById(rootView, id);
      if (boxFieldIcon == null) {
        break missingId;
      }

      id = R.id.box_field_label;
      TextView boxFieldLabel = ViewLookup.findChildViewById(rootView, id);
      if (boxFieldLabel == null) {
        break missingId;
      }

      return new BoxFieldComponentBinding(rootView, boxFieldIcon, boxFieldLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
