/*
 * Inflates or wraps the compact list footer layout and looks up its divider and its left and right
 * titles, throwing when any is absent. inflate creates the root detached and attaches it only when
 * asked, then both paths meet in bind, which checks the three ids in order and returns the holder
 * only when all resolve.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.solvezo.empark.R;

/**
 * Holds the views of R.layout.component_list_footer_compact.
 */
public final class FooterBinding {
  private final LinearLayout rootView;

  public final View divider;

  public final TextView leftTitle;

  public final TextView rightTitle;

  private FooterBinding(LinearLayout rootView, View divider, TextView leftTitle, TextView rightTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.leftTitle = leftTitle;
    this.rightTitle = rightTitle;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent with no attaching, giving a detached footer root.
   */
  public static FooterBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FooterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the returned view is the layout root.
    View root = inflater.inflate(R.layout.component_list_footer_compact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FooterBinding bind(View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out reports the first missing view.
    missingId: {
      id = R.id.divider;
      View divider = ViewLookup.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.left_title;
      TextView leftTitle = ViewLookup.findChildViewById(rootView, id);
      if (leftTitle == null) {
        break missingId;
      }

      id = R.id.right_title;
      TextView rightTitle = ViewLookup.findChildViewById(rootView, id);
      if (rightTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails this cast with
      // ClassCastException.
      return new FooterBinding((LinearLayout) rootView, divider, leftTitle, rightTitle);
    }
    // Reached only after a break, when id still names the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
