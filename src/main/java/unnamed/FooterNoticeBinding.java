/*
 * Inflates or wraps the footer notice layout and looks up its icon and notice text, throwing when
 * either is absent. The inflate overloads funnel into bind, which checks the two ids in order and
 * returns the holder only when both resolve.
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
 * Holds the views of R.layout.component_footer_notice.
 */
public final class FooterNoticeBinding {
  private final LinearLayout rootView;

  public final ImageView icon;

  public final TextView noticeText;

  private FooterNoticeBinding(LinearLayout rootView, ImageView icon, TextView noticeText) {
    this.rootView = rootView;
    this.icon = icon;
    this.noticeText = noticeText;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent and no attaching yield a detached notice root.
   */
  public static FooterNoticeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FooterNoticeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the returned view is the layout root.
    View root = inflater.inflate(R.layout.component_footer_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FooterNoticeBinding bind(View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out reports the first missing view.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewLookup.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.notice_text;
      TextView noticeText = ViewLookup.findChildViewById(rootView, id);
      if (noticeText == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, else ClassCastException is thrown.
      return new FooterNoticeBinding((LinearLayout) rootView, icon, noticeText);
    }
    // id keeps the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
