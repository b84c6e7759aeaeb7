/*
 * Gives the multipass setup screen typed fields for its car park header, directions button,
 * product, vehicle and payment rows, two banners, retry component, footer container and
 * call-to-action button. Both inflate overloads build activity_multipass_setup and end in bind,
 * and the three-argument one can attach the root to a parent itself. bind resolves the ten
 * children one after another through ViewLookup.findChildViewById. It gives up at the first gap
 * with a NullPointerException naming that id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.solvezo.empark.common.components.RetryComponent;
import com.solvezo.empark.presentation.design_system.banner.BannerComponent;
import com.solvezo.empark.presentation.design_system.buttons.PrimaryButtonComponent;
import com.solvezo.empark.presentation.design_system.buttons.SecondaryButtonComponent;
import com.solvezo.empark.presentation.design_system.content_header.ContentHeaderComponent;
import com.solvezo.empark.presentation.design_system.list.ListItemStandardActionableComponent;
import com.solvezo.empark.presentation.multipass.setup.components.MultipassAdditionalInfoBannerComponent;
import com.solvezo.empark.R;

/**
 * Typed view references for activity_multipass_setup. Every view is required.
 */
public final class ActivityMultipassSetupBinding {
  /**
   * Stays private, and getRoot() is the only way out; it returns the view exactly as it was given
   * to bind.
   */
  private final LinearLayout rootView;

  public final ContentHeaderComponent parkItem;

  public final SecondaryButtonComponent directionsBtn;

  public final ListItemStandardActionableComponent productItem;

  public final ListItemStandardActionableComponent vehicleItem;

  public final ListItemStandardActionableComponent paymentMethodItem;

  public final MultipassAdditionalInfoBannerComponent additionalInfoBanner;

  public final BannerComponent warningBanner;

  public final RetryComponent retryComponent;

  public final FrameLayout footerContainer;

  public final PrimaryButtonComponent ctaButton;

  private ActivityMultipassSetupBinding(LinearLayout rootView, ContentHeaderComponent parkItem, SecondaryButtonComponent directionsBtn, ListItemStandardActionableComponent productItem, ListItemStandardActionableComponent vehicleItem, ListItemStandardActionableComponent paymentMethodItem, MultipassAdditionalInfoBannerComponent additionalInfoBanner, BannerComponent warningBanner, RetryComponent retryComponent, FrameLayout footerContainer, PrimaryButtonComponent ctaButton) {
    this.rootView = rootView;
    this.parkItem = parkItem;
    this.directionsBtn = directionsBtn;
    this.productItem = productItem;
    this.vehicleItem = vehicleItem;
    this.paymentMethodItem = paymentMethodItem;
    this.additionalInfoBanner = additionalInfoBanner;
    this.warningBanner = warningBanner;
    this.retryComponent = retryComponent;
    this.footerContainer = footerContainer;
    this.ctaButton = ctaButton;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityMultipassSetupBinding inflate(LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  public static ActivityMultipassSetupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater only uses the parent for layout params and attachment
    // happens in the next step instead. A true attachToParent with a null parent fails in addView.
    View root = inflater.inflate(R.layout.activity_multipass_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMultipassSetupBinding bind(View rootView) {
    // Updated before each lookup so that, after a break, it holds the id that was not found.
    int id;
    // Checks run in field order. If warning_banner and cta_button are both absent, the break comes
    // at warning_banner and only that id is reported.
    missingId: {
      id = R.id.park_item;
      ContentHeaderComponent parkItem = ViewLookup.findChildViewById(rootView, id);
      if (parkItem == null) {
        break missingId;
      }

      id = R.id.directions_btn;
      SecondaryButtonComponent directionsBtn = ViewLookup.findChildViewById(rootView, id);
      if (directionsBtn == null) {
        break missingId;
      }

      id = R.id.product_item;
      ListItemStandardActionableComponent productItem = ViewLookup.findChildViewById(rootView, id);
      if (productItem == null) {
        break missingId;
      }

      id = R.id.vehicle_item;
      ListItemStandardActionableComponent vehicleItem = ViewLookup.findChildViewById(rootView, id);
      if (vehicleItem == null) {
        break missingId;
      }

      id = R.id.payment_method_item;
      ListItemStandardActionableComponent paymentMethodItem = ViewLookup.findChildViewById(rootView, id);
      if (paymentMethodItem == null) {
        break missingId;
      }

      id = R.id.additional_info_banner;
      MultipassAdditionalInfoBannerComponent additionalInfoBanner = ViewLookup.findChildViewById(rootView, id);
      if (additionalInfoBanner == null) {
        break missingId;
      }

      id = R.id.warning_banner;
      BannerComponent warningBanner = ViewLookup.findChildViewById(rootView, id);
      if (warningBanner == null) {
        break missingId;
      }

      id = R.id.retry_component;
      RetryComponent retryComponent = ViewLookup.findChildViewById(rootView, id);
      if (retryComponent == null) {
        break missingId;
      }

      id = R.id.footer_container;
      FrameLayout footerContainer = ViewLookup.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      id = R.id.cta_button;
      PrimaryButtonComponent ctaButton = ViewLookup.findChildViewById(rootView, id);
      if (ctaButton == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The root cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new ActivityMultipassSetupBinding((LinearLayout) rootView, parkItem, directionsBtn, productItem, vehicleItem, paymentMethodItem, additionalInfoBanner, warningBanner, retryComponent, footerContainer, ctaButton);
    }
    // getResourceName yields a package:type/entry name, for example one ending in
    // id/warning_banner. It throws Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
