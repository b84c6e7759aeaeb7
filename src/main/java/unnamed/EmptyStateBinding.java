/*
 * View binding for the empty-state component. bind looks up the five required child views under a
 * root by id and stores them in public final fields, with the root returned by getRoot. inflate
 * first adds the layout's views into a non-null parent, then binds against that parent. The
 * private constructor means a binding can only be built through these two factories.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.solvezo.empark.R;
import com.solvezo.empark.presentation.design_system.buttons.SecondaryButtonComponent;
import com.solvezo.empark.presentation.design_system.buttons.TertiaryButtonComponent;

/**
 * Holds the views of R.layout.component_empty_state.
 */
public final class EmptyStateBinding {
  /**
   * After inflate this is the parent that was passed in, not a view created by the layout.
   */
  private final View rootView;

  public final TertiaryButtonComponent button;

  public final ImageView icon;

  public final SecondaryButtonComponent link;

  public final TextView subtitle;

  public final TextView title;

  private EmptyStateBinding(View rootView, TertiaryButtonComponent button, ImageView icon, SecondaryButtonComponent link, TextView subtitle, TextView title) {
    this.rootView = rootView;
    this.button = button;
    this.icon = icon;
    this.link = link;
    this.subtitle = subtitle;
    this.title = title;
  }

  public View getRoot() {
    return rootView;
  }

  /**
   * The layout's root is a <merge>: its views are inflated into parent, which becomes the root.
   */
  public static EmptyStateBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // A null parent throws before anything is inflated, because a merge root has nothing to attach
    // to without one.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.component_empty_state, parent);
    return bind(parent);
  }

  /**
   * Never returns null: the result holds all five views, or the method throws.
   */
  public static EmptyStateBinding bind(View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out reports the first missing view.
    missingId: {
      id = R.id.button;
      TertiaryButtonComponent button = ViewLookup.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewLookup.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.link;
      SecondaryButtonComponent link = ViewLookup.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewLookup.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewLookup.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new EmptyStateBinding(rootView, button, icon, link, subtitle, title);
    }
    // The id left in id is the one whose lookup failed, and its full resource name goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
