/*
 * Binds the root LinearLayout of the supporting-text layout to its countdown and label views.
 * inflate creates the layout and adds it to the parent when asked, then hands the root to bind.
 * bind looks up both child views once and throws if either is absent, so the public fields are
 * non-null on every binding it returns.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.solvezo.empark.R;
import com.solvezo.empark.common.components.TimerLabelComponent;

/**
 * Holds the views of R.layout.component_supporting_text.
 */
public final class SupportingTextBinding {
  private final LinearLayout rootView;

  public final TimerLabelComponent countdownView;

  public final TextView labelView;

  private SupportingTextBinding(LinearLayout rootView, TimerLabelComponent countdownView, TextView labelView) {
    this.rootView = rootView;
    this.countdownView = countdownView;
    this.labelView = labelView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout is inflated without layout params from a parent and is not
   * attached.
   */
  public static SupportingTextBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SupportingTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the returned view is the layout root.
    View root = inflater.inflate(R.layout.component_supporting_text, parent, false);
    // Attaching calls addView on the parent, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SupportingTextBinding bind(View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out reports the first missing view.
    missingId: {
      id = R.id.countdown_view;
      TimerLabelComponent countdownView = ViewLookup.findChildViewById(rootView, id);
      if (countdownView == null) {
        break missingId;
      }

      id = R.id.label_view;
      TextView labelView = ViewLookup.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a different root type fails with a
      // ClassCastException.
      return new SupportingTextBinding((LinearLayout) rootView, countdownView, labelView);
    }
    // Example: if only label_view is absent, id still holds R.id.label_view, and the message names
    // that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
