/*
 * Binds component_push_selection: a ConstraintLayout root holding componentRoot, two labels, a
 * chevron image and a separator. inflate creates the layout and passes its root to bind, which
 * finds every view by id and throws if any is absent, so all fields are non-null once built.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.solvezo.empark.R;

/**
 * Holds the views of R.layout.component_push_selection.
 */
public final class PushSelectionComponentBinding {
  /**
   * Private and reached through getRoot; bind casts rootView to this type.
   */
  private final ConstraintLayout rootView;

  public final LinearLayout componentRoot;

  public final TextView componentSelectionLabel;

  public final TextView lrPushSelectionLabel;

  public final ImageView lrSelectionChevron;

  public final View lrSeparator;

  private PushSelectionComponentBinding(ConstraintLayout rootView, LinearLayout componentRoot, TextView componentSelectionLabel, TextView lrPushSelectionLabel, ImageView lrSelectionChevron, View lrSeparator) {
    this.rootView = rootView;
    this.componentRoot = componentRoot;
    this.componentSelectionLabel = componentSelectionLabel;
    this.lrPushSelectionLabel = lrPushSelectionLabel;
    this.lrSelectionChevron = lrSelectionChevron;
    this.lrSeparator = lrSeparator;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PushSelectionComponentBinding inflate(LayoutInflater inflater) {
    // No parent and no attach: the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  public static PushSelectionComponentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the returned view is the layout root.
    View root = inflater.inflate(R.layout.component_push_selection, parent, false);
    // Passing parent to inflate above lets it build the root's layout params from its layout_
    // attributes; only when attachToParent is true is the view added here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PushSelectionComponentBinding bind(View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out reports the first missing view.
    missingId: {
      // componentRoot is a LinearLayout found by its own id, distinct from the ConstraintLayout
      // root returned by getRoot.
      id = R.id.component_root;
      LinearLayout componentRoot = ViewLookup.findChildViewById(rootView, id);
      if (componentRoot == null) {
        break missingId;
      }

      id = R.id.component_selection_label;
      TextView componentSelectionLabel = ViewLookup.findChildViewById(rootView, id);
      if (componentSelectionLabel == null) {
        break missingId;
      }

      id = R.id.lr_push_selection_label;
      TextView lrPushSelectionLabel = ViewLookup.findChildViewById(rootView, id);
      if (lrPushSelectionLabel == null) {
        break missingId;
      }

      id = R.id.lr_selection_chevron;
      ImageView lrSelectionChevron = ViewLookup.findChildViewById(rootView, id);
      if (lrSelectionChevron == null) {
        break missingId;
      }

      id = R.id.lr_separator;
      View lrSeparator = ViewLookup.findChildViewById(rootView, id);
      if (lrSeparator == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast throws ClassCastException unless
      // rootView is a ConstraintLayout.
      return new PushSelectionComponentBinding((ConstraintLayout) rootView, componentRoot, componentSelectionLabel, lrPushSelectionLabel, lrSelectionChevron, lrSeparator);
    }
    // getResourceName returns the full package:type/entry name for the id left by the last lookup
    // tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
