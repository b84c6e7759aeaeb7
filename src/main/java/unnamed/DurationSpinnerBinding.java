package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solvezo.empark.R;
import com.solvezo.empark.common.components.spinner.SpinnerComponent;

/**
 * Holds the views of the duration spinner layout (included in the parking setup screens): the
 * spinner and the buttons that jump to its first and last item.
 */
public final class DurationSpinnerBinding {
  private final LinearLayout rootView;

  public final ImageView btnMax;

  public final ImageView btnMin;

  public final SpinnerComponent spinner;

  private DurationSpinnerBinding(LinearLayout rootView, ImageView btnMax, ImageView btnMin,
      SpinnerComponent spinner) {
    this.rootView = rootView;
    this.btnMax = btnMax;
    this.btnMin = btnMin;
    this.spinner = spinner;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static DurationSpinnerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.duration_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DurationSpinnerBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btn_max;
      ImageView btnMax = ViewLookup.findChildViewById(rootView, id);
      if (btnMax == null) {
        break missingId;
      }

      id = R.id.btn_min;
      ImageView btnMin = ViewLookup.findChildViewById(rootView, id);
      if (btnMin == null) {
        break missingId;
      }

      id = R.id.spinner;
      SpinnerComponent spinner = ViewLookup.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      return new DurationSpinnerBinding((LinearLayout) rootView, btnMax, btnMin, spinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
