/*
 * Binds an inflated payment_methods_detail view tree to typed fields. The inflate overloads
 * inflate the layout without attaching it, add it to the parent only when asked, and then pass the
 * root to bind. bind looks up each required child in a fixed order, returns a binding once all
 * four are found, and otherwise throws naming the first missing one.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.solvezo.empark.R;
import com.solvezo.empark.common.components.detail.DetailInfoComponent;
import com.solvezo.empark.presentation.design_system.banner.BannerComponent;

/**
 * Holds typed references to the views of payment_methods_detail. bind rejects a layout that
 * lacks any of them.
 */
public final class PaymentMethodsDetailBinding {
  private final LinearLayout rootView;

  public final BannerComponent banner;

  public final ScrollView scrollView;

  public final DetailInfoComponent detailInfo;

  public final Button deleteButton;

  private PaymentMethodsDetailBinding(LinearLayout rootView, BannerComponent banner, ScrollView scrollView, DetailInfoComponent detailInfo, Button deleteButton) {
    this.rootView = rootView;
    this.banner = banner;
    this.scrollView = scrollView;
    this.detailInfo = detailInfo;
    this.deleteButton = deleteButton;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static PaymentMethodsDetailBinding inflate(LayoutInflater inflater) {
    // Without a parent the root comes back detached and takes no layout params from a container.
    return inflate(inflater, null, false);
  }

  public static PaymentMethodsDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent only supplies layout params; attachToParent true then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.payment_methods_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PaymentMethodsDetailBinding bind(View rootView) {
    // id keeps the last looked-up ID, so the error can name the view that was missing.
    int id;
    // Any failed lookup breaks out of this labelled block, skipping the return, so control falls
    // through to the throw with id still holding the failing lookup.
    missingId: {
      id = R.id.banner;
      BannerComponent banner = ViewLookup.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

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

      id = R.id.delete_button;
      Button deleteButton = ViewLookup.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new PaymentMethodsDetailBinding((LinearLayout) rootView, banner, scrollView, detailInfo, deleteButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
