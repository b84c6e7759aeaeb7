/*
 * Wraps the component_form_payment_method_cell layout, a LinearLayout with title, subtitle and
 * description labels, in a binding. Both inflate overloads end in bind, which looks up the three
 * labels in the order description, subtitle, title and throws a NullPointerException naming the
 * first one absent. FormPaymentMethodComponentBinding calls the same bind on the view it finds
 * under R.id.cell, so this layout is also bound when nested in that component.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.solvezo.empark.R;

/**
 * Holds the views of R.layout.component_form_payment_method_cell.
 */
public final class FormPaymentMethodCellBinding {
  private final LinearLayout rootView;

  public final TextView descriptionLabel;

  public final TextView subtitleLabel;

  public final TextView titleLabel;

  private FormPaymentMethodCellBinding(LinearLayout rootView, TextView descriptionLabel, TextView subtitleLabel, TextView titleLabel) {
    this.rootView = rootView;
    this.descriptionLabel = descriptionLabel;
    this.subtitleLabel = subtitleLabel;
    this.titleLabel = titleLabel;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FormPaymentMethodCellBinding inflate(LayoutInflater inflater) {
    // With no parent and no attaching, the cell comes back as a detached view for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  public static FormPaymentMethodCellBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the returned view is the layout root.
    View root = inflater.inflate(R.layout.component_form_payment_method_cell, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FormPaymentMethodCellBinding bind(View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out reports the first missing view.
    missingId: {
      id = R.id.description_label;
      TextView descriptionLabel = ViewLookup.findChildViewById(rootView, id);
      if (descriptionLabel == null) {
        break missingId;
      }

      id = R.id.subtitle_label;
      TextView subtitleLabel = ViewLookup.findChildViewById(rootView, id);
      if (subtitleLabel == null) {
        break missingId;
      }

      id = R.id.title_label;
      TextView titleLabel = ViewLookup.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout; a cell root of another type throws
      // ClassCastException here, after all three labels were found.
      return new FormPaymentMethodCellBinding((LinearLayout) rootView, descriptionLabel, subtitleLabel, titleLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
