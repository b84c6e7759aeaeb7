/*
 * Inflates or binds the on-street session detail layout and keeps typed references to its root and
 * five required views. inflate builds the view tree, adds it to the parent only when asked, and
 * passes the inflated root to bind. bind looks up each view by id in a fixed order. It either
 * returns a binding with every field set or throws, naming the first view it could not find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.solvezo.empark.R;
import com.solvezo.empark.common.components.detail.DetailInfoComponent;
import com.solvezo.empark.presentation.design_system.buttons.PrimaryButtonComponent;
import com.solvezo.empark.presentation.design_system.buttons.SecondaryButtonComponent;
import com.solvezo.empark.presentation.design_system.note.NoteComponent;

/**
 * Holds the views of the on-street session detail layout: the detail list, the BSM note, the
 * scroll view that takes the bottom inset, and the extend and stop buttons.
 */
public final class ParkingOnStreetSessionDetailBinding {
  private final LinearLayout rootView;

  public final NoteComponent bsmNote;

  public final DetailInfoComponent detailInfo;

  public final PrimaryButtonComponent extendButton;

  public final ScrollView scrollView;

  public final SecondaryButtonComponent stopButton;

  private ParkingOnStreetSessionDetailBinding(LinearLayout rootView, NoteComponent bsmNote, DetailInfoComponent detailInfo, PrimaryButtonComponent extendButton, ScrollView scrollView, SecondaryButtonComponent stopButton) {
    this.rootView = rootView;
    this.bsmNote = bsmNote;
    this.detailInfo = detailInfo;
    this.extendButton = extendButton;
    this.scrollView = scrollView;
    this.stopButton = stopButton;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ParkingOnStreetSessionDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ParkingOnStreetSessionDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is forced to false so the parent only supplies layout params. The root is
    // added by hand below, so bind gets the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_parking_on_street_session_detail, parent, false);
    // The one-argument inflate passes a null parent and false, so addView is never reached on that
    // path.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ParkingOnStreetSessionDetailBinding bind(View rootView) {
    int id;
    // Lookups run in the order bsm_note, detail_info, extend_button, scroll_view, stop_button. On
    // a miss, the break leaves id set to that view. For example, if both extend_button and
    // stop_button are absent, the exception names extend_button, because the stop_button lookup
    // never runs.
    missingId: {
      id = R.id.bsm_note;
      NoteComponent bsmNote = ViewLookup.findChildViewById(rootView, id);
      if (bsmNote == null) {
        break missingId;
      }

      id = R.id.detail_info;
      DetailInfoComponent detailInfo = ViewLookup.findChildViewById(rootView, id);
      if (detailInfo == null) {
        break missingId;
      }

      id = R.id.extend_button;
      PrimaryButtonComponent extendButton = ViewLookup.findChildViewById(rootView, id);
      if (extendButton == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewLookup.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.stop_button;
      SecondaryButtonComponent stopButton = ViewLookup.findChildViewById(rootView, id);
      if (stopButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with a different root type fails here with
      // ClassCastException even when every child view exists.
      return new ParkingOnStreetSessionDetailBinding((LinearLayout) rootView, bsmNote, detailInfo, extendButton, scrollView, stopButton);
    }
    // Reached only through a break, so id is always the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
