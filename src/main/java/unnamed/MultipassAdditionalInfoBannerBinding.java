/*
 * Exposes the banner's icon, title and message views over a LinearLayout root. The inflate
 * overloads always inflate detached, attach only on request, and pass the root to bind. bind looks
 * the views up as icon, then title, then message, and stops at the first one absent, throwing
 * NullPointerException with that view's resource name.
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
 * Typed view references for component_multipass_additional_info_banner. Every view is required.
 */
public final class MultipassAdditionalInfoBannerBinding {
  private final LinearLayout rootView;

  public final ImageView icon;

  public final TextView title;

  public final TextView message;

  /**
   * Only bind calls this, after all three lookups returned views.
   */
  private MultipassAdditionalInfoBannerBinding(LinearLayout rootView, ImageView icon, TextView title, TextView message) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
    this.message = message;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static MultipassAdditionalInfoBannerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the parent must be non-null, since addView is called on it; false
   * leaves the returned root unattached.
   */
  public static MultipassAdditionalInfoBannerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_multipass_additional_info_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MultipassAdditionalInfoBannerBinding bind(View rootView) {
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

      id = R.id.message;
      TextView message = ViewLookup.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException.
      return new MultipassAdditionalInfoBannerBinding((LinearLayout) rootView, icon, title, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
