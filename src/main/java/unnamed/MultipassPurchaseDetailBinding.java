/*
 * Binds activity_multipass_purchase_detail to typed fields. inflate creates the layout and can add
 * it to a parent, then hands the root to bind. bind looks up each required child by id and builds
 * the binding, or throws naming the first id it could not find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.solvezo.empark.common.components.AdditionalInfoComponent;
import com.solvezo.empark.common.components.detail.DetailInfoComponent;
import com.solvezo.empark.R;

/**
 * Typed view references for activity_multipass_purchase_detail. Every view is required.
 */
public final class MultipassPurchaseDetailBinding {
  private final LinearLayout rootView;

  public final ScrollView scrollView;

  public final DetailInfoComponent detailInfo;

  public final AdditionalInfoComponent additionalInfo;

  private MultipassPurchaseDetailBinding(LinearLayout rootView, ScrollView scrollView, DetailInfoComponent detailInfo, AdditionalInfoComponent additionalInfo) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.detailInfo = detailInfo;
    this.additionalInfo = additionalInfo;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a parent, and nothing is attached.
   */
  public static MultipassPurchaseDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MultipassPurchaseDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached so that the returned view is the layout root;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_multipass_purchase_detail, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static MultipassPurchaseDetailBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so breaking out of this labeled block leaves the id of the
    // first missing view for the error message.
    missingId: {
      id = R.id.scroll_view;
      ScrollView scrollView = ViewLookup.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.detail_info;
      DetailInfoComponent detailInfo = ViewLookup.findChildViewById(rootView, id);
      if (detailInfo == null) {
        break missingId;
      }

      id = R.id.additional_info;
      AdditionalInfoComponent additionalInfo = ViewLookup.findChildViewById(rootView, id);
      if (additionalInfo == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new MultipassPurchaseDetailBinding((LinearLayout) rootView, scrollView, detailInfo, additionalInfo);
    }
    // getResourceName turns the numeric id into its "package:type/name" form so the message names
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
