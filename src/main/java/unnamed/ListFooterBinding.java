/*
 * Inflates the standard list footer layout and resolves its root and five child views into final
 * fields. inflate always builds the view unattached and then calls bind. bind looks each child up
 * by ID in a fixed order and stops at the first one that is missing. The root itself is cast to
 * LinearLayout and is stored as both rootView and footerLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.empark.R;

public final class ListFooterBinding {
  private final LinearLayout rootView;

  public final LinearLayout footerLayout;

  public final View divider;

  public final TextView leftSubtitle;

  public final TextView leftTitle;

  public final TextView rightSubtitle;

  public final TextView rightTitle;

  private ListFooterBinding(LinearLayout rootView, LinearLayout footerLayout,
      View divider, TextView leftSubtitle, TextView leftTitle,
      TextView rightSubtitle, TextView rightTitle) {
    this.rootView = rootView;
    this.footerLayout = footerLayout;
    this.divider = divider;
    this.leftSubtitle = leftSubtitle;
    this.leftTitle = leftTitle;
    this.rightSubtitle = rightSubtitle;
    this.rightTitle = rightTitle;
  }

  public static ListFooterBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches the view itself; when attachToParent is true it is added
    // afterwards with addView, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.component_list_footer_standard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListFooterBinding bind(View rootView) {
    // Throws ClassCastException if the layout's root is not a LinearLayout.
    LinearLayout footerLayout = (LinearLayout) rootView;

    int id;
    // id is set before each lookup, so breaking out on a null leaves the missing ID in id for the
    // error message.
    missingId: {
      id = R.id.divider;
      View divider = ViewLookup.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.left_subtitle;
      TextView leftSubtitle = ViewLookup.findChildViewById(rootView, id);
      if (leftSubtitle == null) {
        break missingId;
      }

      id = R.id.left_title;
      TextView leftTitle = ViewLookup.findChildViewById(rootView, id);
      if (leftTitle == null) {
        break missingId;
      }

      id = R.id.right_subtitle;
      TextView rightSubtitle = ViewLookup.findChildViewById(rootView, id);
      if (rightSubtitle == null) {
        break missingId;
      }

      id = R.id.right_title;
      TextView rightTitle = ViewLookup.findChildViewById(rootView, id);
      if (rightTitle == null) {
        break missingId;
      }

      return new ListFooterBinding((LinearLayout) rootView, footerLayout, divider, leftSubtitle,
          leftTitle, rightSubtitle, rightTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
