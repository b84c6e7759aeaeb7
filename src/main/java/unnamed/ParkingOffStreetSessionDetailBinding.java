/*
 * Inflates or binds the off-street session detail layout and keeps typed references to its root,
 * scroll view and detail component. inflate builds the view tree, adds it to the parent only when
 * asked, and hands the inflated root to bind. bind looks up each required view by id and either
 * returns a complete binding or throws.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.solvezo.empark.common.components.detail.DetailInfoComponent;
import com.solvezo.empark.R;

/**
 * Typed view references for activity_parking_offstreet_session_detail. Every view is required.
 */
public final class ParkingOffStreetSessionDetailBinding {
  private final LinearLayout rootView;

  public final ScrollView scrollView;

  public final DetailInfoComponent detailInfo;

  private ParkingOffStreetSessionDetailBinding(LinearLayout rootView, ScrollView scrollView, DetailInfoComponent detailInfo) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.detailInfo = detailInfo;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ParkingOffStreetSessionDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ParkingOffStreetSessionDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout params. The root is
    // added by hand below, so bind receives the inflated root and not the parent.
    View root = inflater.inflate(R.layout.activity_parking_offstreet_session_detail, parent, false);
    // With the one-argument inflate, parent is null and the flag is false, so addView is never
    // reached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ParkingOffStreetSessionDetailBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the missing
    // view's id. The code after the block turns that id into a resource name for the exception.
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

      // The root is cast to LinearLayout, so a layout with another root type throws
      // ClassCastException here.
      return new ParkingOffStreetSessionDetailBinding((LinearLayout) rootView, scrollView, detailInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
