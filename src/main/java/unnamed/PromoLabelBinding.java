/*
 * Binds the component_promo_label layout, whose single text view goes in promoLabelLabel; inflate
 * adds the layout's views to a parent and binds that parent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvezo.empark.R;

/**
 * Holds the views of R.layout.component_promo_label.
 */
public final class PromoLabelBinding {
  private final View rootView;
  public final TextView promoLabelLabel;

  private PromoLabelBinding(View rootView, TextView promoLabelLabel) {
    this.rootView = rootView;
    this.promoLabelLabel = promoLabelLabel;
  }

  public View getRoot() {
    return rootView;
  }

  /**
   * The layout's root is a <merge>: its views are inflated into parent, which becomes the root.
   */
  public static PromoLabelBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // Checked before inflating, since a merge layout needs a parent to inflate into.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.component_promo_label, parent);
    return bind(parent);
  }

  public static PromoLabelBinding bind(View rootView) {
    int id = R.id.promo_label_label;
    // With one view there is no labeled block: the missing case throws at once with the full
    // resource name.
    TextView promoLabelLabel = ViewLookup.findChildViewById(rootView, id);
    if (promoLabelLabel == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // rootView is kept as passed, with no cast.
    return new PromoLabelBinding(rootView, promoLabelLabel);
  }
}
