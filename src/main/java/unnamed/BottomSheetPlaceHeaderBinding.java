/*
 * Wraps the bottom_sheet_place_header layout, whose LinearLayout root holds a row of badges, a
 * status label, a logo, the place name and address, a directions button and a divider. The inflate
 * overloads inflate the layout and pass the root to bind. bind looks up all seven children and
 * builds a binding only when every one exists, so each public field is non-null.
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

/**
 * Holds typed references to the views of the place header of a bottom sheet, whose root is a LinearLayout.
 */
public final class BottomSheetPlaceHeaderBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout topBadges;

  @NonNull
  public final StatusLabelComponent badge;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView address;

  @NonNull
  public final ImageView directionsButton;

  /**
   * Held as a plain View, so any view type with this id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  private BottomSheetPlaceHeaderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout topBadges, @NonNull StatusLabelComponent badge, @NonNull ImageView logo, @NonNull TextView name, @NonNull TextView address, @NonNull ImageView directionsButton, @NonNull View divider) {
    this.rootView = rootView;
    this.topBadges = topBadges;
    this.badge = badge;
    this.logo = logo;
    this.name = name;
    this.address = address;
    this.directionsButton = directionsButton;
    this.divider = divider;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetPlaceHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetPlaceHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. The parent, if any, only gives layout parameters, and attachToParent
    // set to true with a null parent fails on addView.
    View root = inflater.inflate(R.layout.bottom_sheet_place_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetPlaceHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order top_badges, badge, logo, name, address, directions_button, divider.
    // id is reassigned before each one, so a missing logo leaves id at R.id.logo, and name,
    // address and the rest are never searched.
    missingId: {
      id = R.id.top_badges;
      LinearLayout topBadges = rootView.findViewById(id);
      if (topBadges == null) {
        break missingId;
      }
      id = R.id.badge;
      StatusLabelComponent badge = rootView.findViewById(id);
      if (badge == null) {
        break missingId;
      }
      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }
      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }
      id = R.id.address;
      TextView address = rootView.findViewById(id);
      if (address == null) {
        break missingId;
      }
      id = R.id.directions_button;
      ImageView directionsButton = rootView.findViewById(id);
      if (directionsButton == null) {
        break missingId;
      }
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }
      // Reached only after all seven lookups succeeded; the root must be a LinearLayout for this
      // cast.
      return new BottomSheetPlaceHeaderBinding((LinearLayout) rootView, topBadges, badge, logo, name, address, directionsButton, divider);
    }
    // The error names the first missing id in lookup order, even if later views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
