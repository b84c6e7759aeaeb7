/*
 * Wraps the views of the location bottom-sheet header so callers can reach them as typed fields
 * instead of looking them up by id. Both inflate overloads funnel into bind, which resolves the
 * seven child views in a fixed order and either builds the binding or throws. The first id that
 * cannot be found is named in the exception message. The root view is kept privately and exposed
 * through getRoot.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvezo.empark.R;
import com.solvezo.empark.common.components.StatusLabelComponent;
import com.solvezo.empark.presentation.design_system.buttons.TertiaryButtonComponent;

public final class BottomSheetHeaderLocationBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final StatusLabelComponent badge;

  @NonNull
  public final TertiaryButtonComponent directionsButton;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout topBadges;

  private BottomSheetHeaderLocationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView address, @NonNull StatusLabelComponent badge,
      @NonNull TertiaryButtonComponent directionsButton, @NonNull View divider,
      @NonNull ImageView logo, @NonNull TextView name, @NonNull LinearLayout topBadges) {
    this.rootView = rootView;
    this.address = address;
    this.badge = badge;
    this.directionsButton = directionsButton;
    this.divider = divider;
    this.logo = logo;
    this.name = name;
    this.topBadges = topBadges;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetHeaderLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root is inflated standalone and any layout
    // parameters it declares are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetHeaderLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching. The parent, when given, still supplies layout parameters,
    // and the view is added separately below only on request.
    View root = inflater.inflate(R.layout.component_bottom_sheet_header_location, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetHeaderLocationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    // Each failed lookup breaks out of this labelled block, leaving id set to the view that was
    // not found. Only a full set of views reaches the constructor call inside.
    missingId: {
      id = R.id.address;
      TextView address = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.badge;
      StatusLabelComponent badge = (StatusLabelComponent) ViewLookup.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.directions_btn;
      TertiaryButtonComponent directionsButton = (TertiaryButtonComponent) ViewLookup.findChildViewById(rootView, id);
      if (directionsButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewLookup.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = (ImageView) ViewLookup.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.top_badges;
      LinearLayout topBadges = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (topBadges == null) {
        break missingId;
      }

      // The root itself is cast, so bind only accepts a view whose root is a LinearLayout.
      return new BottomSheetHeaderLocationBinding((LinearLayout) rootView, address, badge,
          directionsButton, divider, logo, name, topBadges);
    }
    // Turns the numeric id into its resource name for the message. For example, if address and
    // logo are both absent, only the address id is reported, because lookups stop at the first
    // gap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
