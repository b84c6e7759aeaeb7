/*
 * Inflates or binds the detail info header layout and keeps typed references to four of its
 * children. Both inflate overloads end in bind. bind looks up each required child by id and throws
 * NullPointerException naming the first one missing. So a returned binding always holds every
 * view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.solvezo.empark.R;
import com.solvezo.empark.common.components.StatusLabelComponent;

/**
 * Holds the views of R.layout.component_detail_info_header.
 */
public final class DetailInfoHeaderBinding {
  /**
   * Read through getRoot only.
   */
  private final LinearLayout rootView;

  public final StatusLabelComponent statusLabel;

  public final TextView subtitle;

  public final TextView title;

  public final ConstraintLayout titleContainer;

  private DetailInfoHeaderBinding(LinearLayout rootView, StatusLabelComponent statusLabel, TextView subtitle, TextView title, ConstraintLayout titleContainer) {
    this.rootView = rootView;
    this.statusLabel = statusLabel;
    this.subtitle = subtitle;
    this.title = title;
    this.titleContainer = titleContainer;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the view is neither attached nor given a container's layout params.
   */
  public static DetailInfoHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DetailInfoHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the returned view is the layout root.
    View root = inflater.inflate(R.layout.component_detail_info_header, parent, false);
    // attachToParent set with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DetailInfoHeaderBinding bind(View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out reports the first missing view.
    missingId: {
      id = R.id.status_label;
      StatusLabelComponent statusLabel = ViewLookup.findChildViewById(rootView, id);
      if (statusLabel == null) {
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

      id = R.id.title_container;
      ConstraintLayout titleContainer = ViewLookup.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a LinearLayout.
      return new DetailInfoHeaderBinding((LinearLayout) rootView, statusLabel, subtitle, title, titleContainer);
    }
    // getResourceName gives the full "package:type/entry" name of the missing id, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
