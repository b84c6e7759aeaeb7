/*
 * Gives typed access to the views of the parking-session extension screen. inflate creates the
 * layout and hands its root to bind, which looks up each required child by id and builds the
 * holder, or throws an exception naming the first id it could not find. The duration picker is
 * found as a plain view and wrapped in its own DurationPickerBinding. Callers keep the instance
 * and reach the layout root through getRoot.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solvezo.empark.presentation.design_system.banner.BannerComponent;
import com.solvezo.empark.presentation.design_system.buttons.PrimaryButtonComponent;
import com.solvezo.empark.presentation.design_system.content_header.ContentHeaderComponent;
import com.solvezo.empark.presentation.design_system.list.ListFooterStandardComponent;
import com.solvezo.empark.R;

/**
 * Typed view references for activity_parking_session_extension. Every view is required.
 */
public final class ParkingSessionExtensionBinding {
  /**
   * bind casts the given root to LinearLayout, so a root of any other type fails with
   * ClassCastException before the holder is built.
   */
  private final LinearLayout rootView;

  public final ContentHeaderComponent contentHeader;

  public final BannerComponent banner;

  public final DurationPickerBinding durationPicker;

  public final LinearLayout extraContainer;

  public final ListFooterStandardComponent footer;

  public final PrimaryButtonComponent confirmButton;

  private ParkingSessionExtensionBinding(LinearLayout rootView, ContentHeaderComponent contentHeader, BannerComponent banner, DurationPickerBinding durationPicker, LinearLayout extraContainer, ListFooterStandardComponent footer, PrimaryButtonComponent confirmButton) {
    this.rootView = rootView;
    this.contentHeader = contentHeader;
    this.banner = banner;
    this.durationPicker = durationPicker;
    this.extraContainer = extraContainer;
    this.footer = footer;
    this.confirmButton = confirmButton;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ParkingSessionExtensionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ParkingSessionExtensionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so it can supply layout parameters; adding to it
    // stays explicit below. Passing attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_parking_session_extension, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ParkingSessionExtensionBinding bind(View rootView) {
    int id;
    // Each lookup first stores its id in id, so a break leaves id holding the first missing view's
    // id for the message below. Lookups run in field order, so if both banner and footer are
    // missing, banner is the one reported.
    missingId: {
      id = R.id.content_header;
      ContentHeaderComponent contentHeader = ViewLookup.findChildViewById(rootView, id);
      if (contentHeader == null) {
        break missingId;
      }

      id = R.id.banner;
      BannerComponent banner = ViewLookup.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.duration_picker;
      View durationPickerView = ViewLookup.findChildViewById(rootView, id);
      if (durationPickerView == null) {
        break missingId;
      }
      // The found view is the root of an included layout, so it is bound through its own binding
      // class rather than stored as is.
      DurationPickerBinding durationPicker = DurationPickerBinding.bind(durationPickerView);

      id = R.id.extra_container;
      LinearLayout extraContainer = ViewLookup.findChildViewById(rootView, id);
      if (extraContainer == null) {
        break missingId;
      }

      id = R.id.footer;
      ListFooterStandardComponent footer = ViewLookup.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      PrimaryButtonComponent confirmButton = ViewLookup.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      return new ParkingSessionExtensionBinding((LinearLayout) rootView, contentHeader, banner, durationPicker, extraContainer, footer, confirmButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
