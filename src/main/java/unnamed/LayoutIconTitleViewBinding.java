/*
 * Typed access to the layout_icon_title_view views: inflate creates the tree and passes its root
 * to bind, which looks up the icon and title through ViewLookup.findChildViewById and builds the
 * binding only when both are found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.empark.R;

/**
 * Holds the views of R.layout.layout_icon_title_view.
 */
public final class LayoutIconTitleViewBinding {
  private final LinearLayout rootView;
  public final ImageView icon;
  public final TextView title;

  private LayoutIconTitleViewBinding(LinearLayout rootView, ImageView icon, TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutIconTitleViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The root is never inflated attached; it is added to parent afterwards, which needs parent to
    // be non-null.
    View root = inflater.inflate(R.layout.layout_icon_title_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutIconTitleViewBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewLookup.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewLookup.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      return new LayoutIconTitleViewBinding((LinearLayout) rootView, icon, title);
    }
    // id holds the lookup that returned null, icon before title, so the message names the first
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
