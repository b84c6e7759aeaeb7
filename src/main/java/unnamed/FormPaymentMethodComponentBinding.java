/*
 * Binds the component_form_payment_method layout: a root LinearLayout holding a nested payment
 * method cell, a details container, an empty container, an icon and a link. inflate produces the
 * layout root and passes it to bind. bind finds the cell view first and delegates it to
 * FormPaymentMethodCellBinding.bind, then checks the remaining ids in order. Any missing view
 * stops binding with a NullPointerException that names its resource id.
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
 * Holds the views of R.layout.component_form_payment_method.
 */
public final class FormPaymentMethodComponentBinding {
  private final LinearLayout rootView;

  /**
   * The nested cell's own binding, built from the view with id cell, so its labels are reached
   * through this field.
   */
  public final FormPaymentMethodCellBinding cell;

  public final LinearLayout detailsContainer;

  public final LinearLayout emptyContainer;

  public final ImageView icon;

  public final TextView link;

  private FormPaymentMethodComponentBinding(LinearLayout rootView, FormPaymentMethodCellBinding cell, LinearLayout detailsContainer, LinearLayout emptyContainer, ImageView icon, TextView link) {
    this.rootView = rootView;
    this.cell = cell;
    this.detailsContainer = detailsContainer;
    this.emptyContainer = emptyContainer;
    this.icon = icon;
    this.link = link;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FormPaymentMethodComponentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FormPaymentMethodComponentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the returned view is the layout root.
    View root = inflater.inflate(R.layout.component_form_payment_method, parent, false);
    // attachToParent true needs a non-null parent; the one-argument inflate passes false, so it
    // never reaches addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FormPaymentMethodComponentBinding bind(View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out reports the first missing view.
    missingId: {
      id = R.id.cell;
      View cellRoot = ViewLookup.findChildViewById(rootView, id);
      if (cellRoot == null) {
        break missingId;
      }
      // The cell's bind runs before details_container is looked up. A label missing inside the
      // cell is therefore reported by that call's exception, even when later views here are also
      // missing.
      FormPaymentMethodCellBinding cell = FormPaymentMethodCellBinding.bind(cellRoot);

      id = R.id.details_container;
      LinearLayout detailsContainer = ViewLookup.findChildViewById(rootView, id);
      if (detailsContainer == null) {
        break missingId;
      }

      id = R.id.empty_container;
      LinearLayout emptyContainer = ViewLookup.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewLookup.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.link;
      TextView link = ViewLookup.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

      return new FormPaymentMethodComponentBinding((LinearLayout) rootView, cell, detailsContainer, emptyContainer, icon, link);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
