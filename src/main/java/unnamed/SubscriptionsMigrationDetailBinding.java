/*
 * Inflates or binds the subscriptions migration detail screen and holds its three required
 * children under a LinearLayout root. Every inflate path ends in bind, which looks the children up
 * in order and throws a NullPointerException carrying the resource name of the first one that is
 * absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.solvezo.empark.R;
import com.solvezo.empark.common.components.detail.DetailInfoComponent;
import com.solvezo.empark.presentation.design_system.buttons.SecondaryButtonComponent;

public final class SubscriptionsMigrationDetailBinding {

  private final LinearLayout rootView;

  /**
   * Found under the id detail_info_wrapper rather than one matching the field name.
   */
  public final DetailInfoComponent detailInfo;

  public final ScrollView scrollView;

  /**
   * Found under the id terms_and_conditions_button.
   */
  public final SecondaryButtonComponent termsButton;

  private SubscriptionsMigrationDetailBinding(LinearLayout rootView,
      DetailInfoComponent detailInfo, ScrollView scrollView,
      SecondaryButtonComponent termsButton) {
    this.rootView = rootView;
    this.detailInfo = detailInfo;
    this.scrollView = scrollView;
    this.termsButton = termsButton;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static SubscriptionsMigrationDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SubscriptionsMigrationDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_subscriptions_migration_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SubscriptionsMigrationDetailBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Breaking out leaves id set to the child that was not found, and the lines after the block
    // turn that id into the message.
    missingId: {
      id = R.id.detail_info_wrapper;
      DetailInfoComponent detailInfo = ViewLookup.findChildViewById(rootView, id);
      if (detailInfo == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewLookup.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.terms_and_conditions_button;
      // An explicit cast; a view of another type under this id throws ClassCastException.
      SecondaryButtonComponent termsButton =
          (SecondaryButtonComponent) ViewLookup.findChildViewById(rootView, id);
      if (termsButton == null) {
        break missingId;
      }

      return new SubscriptionsMigrationDetailBinding((LinearLayout) rootView, detailInfo,
          scrollView, termsButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
