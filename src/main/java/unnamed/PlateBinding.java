/*
 * Binds the component_plate layout to typed fields. inflate builds the view tree and hands it to
 * bind, which looks up the plate field, label, clear button and inner layout in a fixed order.
 * bind either returns a binding holding all four and the root, or throws a NullPointerException
 * naming the first id not found, so it never returns a partly filled binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.solvezo.empark.R;

/**
 * Holds the views of R.layout.component_plate.
 */
public final class PlateBinding {
  private final LinearLayout rootView;

  public final EditText editPlate;

  public final TextView labeledPlateNumber;

  public final ImageView plateClearButton;

  public final LinearLayout plateLayout;

  /**
   * Private, so bind is the only builder, and it passes only views it has checked for null.
   */
  private PlateBinding(LinearLayout rootView, EditText editPlate, TextView labeledPlateNumber, ImageView plateClearButton, LinearLayout plateLayout) {
    this.rootView = rootView;
    this.editPlate = editPlate;
    this.labeledPlateNumber = labeledPlateNumber;
    this.plateClearButton = plateClearButton;
    this.plateLayout = plateLayout;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static PlateBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PlateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the returned view is the layout root.
    View root = inflater.inflate(R.layout.component_plate, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PlateBinding bind(View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out reports the first missing view.
    missingId: {
      id = R.id.edit_plate;
      EditText editPlate = ViewLookup.findChildViewById(rootView, id);
      if (editPlate == null) {
        break missingId;
      }

      id = R.id.labeled_plate_number;
      TextView labeledPlateNumber = ViewLookup.findChildViewById(rootView, id);
      if (labeledPlateNumber == null) {
        break missingId;
      }

      id = R.id.plate_clear_button;
      ImageView plateClearButton = ViewLookup.findChildViewById(rootView, id);
      if (plateClearButton == null) {
        break missingId;
      }

      id = R.id.plate_layout;
      LinearLayout plateLayout = ViewLookup.findChildViewById(rootView, id);
      if (plateLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new PlateBinding((LinearLayout) rootView, editPlate, labeledPlateNumber, plateClearButton, plateLayout);
    }
    // Reached only by a break, with id set to the lookup that failed; for example,
    // plate_clear_button when the first two views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
