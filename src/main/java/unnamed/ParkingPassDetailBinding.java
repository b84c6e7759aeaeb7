/*
 * Binds the views of R.layout.activity_parking_pass_detail to typed fields: a detail info
 * component, a scroll view and a nested toolbar binding. inflate builds the tree and passes its
 * root to bind. bind resolves each child by id in a fixed order and throws, naming the first view
 * that is absent. The root must be a LinearLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.solvezo.empark.R;
import com.solvezo.empark.common.components.detail.DetailInfoComponent;

public final class ParkingPassDetailBinding {
  private final LinearLayout rootView;

  public final DetailInfoComponent detailInfo;

  public final ScrollView scrollView;

  public final ToolbarBinding toolbar;

  private ParkingPassDetailBinding(LinearLayout rootView,
      DetailInfoComponent detailInfo, ScrollView scrollView,
      ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.detailInfo = detailInfo;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ParkingPassDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ParkingPassDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the parent supply layout params while the returned
    // root stays the inflated view. If attachToParent is true, parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.activity_parking_pass_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ParkingPassDetailBinding bind(View rootView) {
    int id;
    // When a lookup returns null, the code leaves this block with id still set to that view's id,
    // which the exception below names.
    missingId: {
      id = R.id.detail_info_wrapper;
      DetailInfoComponent detailInfo =
          (DetailInfoComponent) ViewLookup.findChildViewById(rootView, id);
      if (detailInfo == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewLookup.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar_component;
      View toolbar = ViewLookup.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar_component view is wrapped in its own binding, which looks up the toolbar's
      // children inside that subtree.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // Reached only when all three lookups succeed. The cast requires the view passed to bind to
      // be a LinearLayout.
      return new ParkingPassDetailBinding((LinearLayout) rootView, detailInfo, scrollView,
          binding_toolbar);
    }
    // Example: if detail_info_wrapper is found but scroll_view is not, id holds R.id.scroll_view
    // and the message names it. The toolbar is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
