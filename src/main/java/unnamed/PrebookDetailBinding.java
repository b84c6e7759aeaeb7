/*
 * Wraps the activity_prebook_detail layout in a binding whose header, detail list and scroll view
 * sit under a LinearLayout root. inflate always inflates detached, adds the root to the parent
 * itself when asked, and then hands the tree to bind. bind looks the three views up in order and
 * either builds the binding or throws a NullPointerException with the resource name of the first
 * missing view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.solvezo.empark.R;
import com.solvezo.empark.common.components.detail.DetailInfoComponent;
import com.solvezo.empark.common.components.detail.DetailInfoHeaderComponent;

/**
 * Typed view references for activity_prebook_detail. Every view is required.
 */
public final class PrebookDetailBinding {
  private final LinearLayout rootView;

  public final DetailInfoHeaderComponent headerView;

  public final DetailInfoComponent detailList;

  public final ScrollView scrollView;

  private PrebookDetailBinding(LinearLayout rootView, DetailInfoHeaderComponent headerView,
      DetailInfoComponent detailList, ScrollView scrollView) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.detailList = detailList;
    this.scrollView = scrollView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static PrebookDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PrebookDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false, so inflate returns the layout root rather than the
    // parent, which bind needs as its rootView.
    View root = inflater.inflate(R.layout.activity_prebook_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PrebookDetailBinding bind(View rootView) {
    int id;
    // Any missing view breaks out to the throw, with id naming it.
    missingId: {
      id = R.id.prebook_detail_header;
      // The casts to the custom component types throw ClassCastException if the view with that id
      // has another type.
      DetailInfoHeaderComponent headerView =
          (DetailInfoHeaderComponent) ViewLookup.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.prebook_detail_list;
      DetailInfoComponent detailList =
          (DetailInfoComponent) ViewLookup.findChildViewById(rootView, id);
      if (detailList == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewLookup.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      return new PrebookDetailBinding((LinearLayout) rootView, headerView, detailList, scrollView);
    }
    // id holds the last id assigned, which is the lookup that failed; a missing scroll_view, for
    // example, puts its full resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
