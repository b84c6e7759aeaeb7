/*
 * Typed access to the component_labeled_check_box views: inflate builds the tree and passes its
 * root to bind, which finds the label and the check box through ViewLookup.findChildViewById. The
 * binding is created only when both are found and the root is a LinearLayout; a missing view
 * raises a NullPointerException naming its id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.solvezo.empark.R;

/**
 * Holds the views of R.layout.component_labeled_check_box.
 */
public final class LabeledCheckBoxBinding {
  private final LinearLayout rootView;

  public final TextView label;

  public final CheckBox labeledCheckBoxCheckBox;

  private LabeledCheckBoxBinding(LinearLayout rootView, TextView label, CheckBox labeledCheckBoxCheckBox) {
    this.rootView = rootView;
    this.label = label;
    this.labeledCheckBoxCheckBox = labeledCheckBoxCheckBox;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from any container.
   */
  public static LabeledCheckBoxBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LabeledCheckBoxBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the returned view is the layout root.
    View root = inflater.inflate(R.layout.component_labeled_check_box, parent, false);
    // Attaching after inflation adds the root as parent's last child; a null parent here throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LabeledCheckBoxBinding bind(View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out reports the first missing view.
    missingId: {
      // label is tried first, so with both views absent the message names label, not
      // labeled_check_box_check_box.
      id = R.id.label;
      TextView label = ViewLookup.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.labeled_check_box_check_box;
      CheckBox labeledCheckBoxCheckBox = ViewLookup.findChildViewById(rootView, id);
      if (labeledCheckBoxCheckBox == null) {
        break missingId;
      }

      return new LabeledCheckBoxBinding((LinearLayout) rootView, label, labeledCheckBoxCheckBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
