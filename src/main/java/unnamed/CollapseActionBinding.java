/*
 * Gives typed access to the expand button of the component_collapse_action layout. inflate adds
 * the layout's views straight into the parent and binds on that parent, so getRoot returns it.
 * bind returns a binding only when the expand button is found, and otherwise throws, naming the
 * button's id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import com.solvezo.empark.R;

/**
 * Holds the views of R.layout.component_collapse_action.
 */
public final class CollapseActionBinding {
  private final View rootView;

  public final Button expandButton;

  private CollapseActionBinding(View rootView, Button expandButton) {
    this.rootView = rootView;
    this.expandButton = expandButton;
  }

  public View getRoot() {
    return rootView;
  }

  /**
   * The layout's root is a <merge>: its views are inflated into parent, which becomes the root.
   */
  public static CollapseActionBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // A merge layout needs a parent to inflate into, so a null parent fails here with a named
    // message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.component_collapse_action, parent);
    return bind(parent);
  }

  public static CollapseActionBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.expand_button;
      Button expandButton = ViewLookup.findChildViewById(rootView, id);
      if (expandButton == null) {
        break missingId;
      }

      // rootView is kept as given, without a cast, since it is whatever parent received the merged
      // views.
      return new CollapseActionBinding(rootView, expandButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
