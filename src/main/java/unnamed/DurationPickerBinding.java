package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.solvezo.empark.common.components.spinner.SpinnerComponent;
import com.solvezo.empark.R;

/**
 * Typed view references for component_duration_picker. The minus and plus buttons flank the spinner.
 */
public final class DurationPickerBinding {
  private final LinearLayout rootView;

  public final ImageButton btnMin;

  public final SpinnerComponent spinner;

  public final ImageButton btnMax;

  private DurationPickerBinding(LinearLayout rootView, ImageButton btnMin, SpinnerComponent spinner, ImageButton btnMax) {
    this.rootView = rootView;
    this.btnMin = btnMin;
    this.spinner = spinner;
    this.btnMax = btnMax;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static DurationPickerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DurationPickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_duration_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DurationPickerBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btn_min;
      ImageButton btnMin = ViewLookup.findChildViewById(rootView, id);
      if (btnMin == null) {
        break missingId;
      }

      id = R.id.spinner;
      SpinnerComponent spinner = ViewLookup.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.btn_max;
      ImageButton btnMax = ViewLookup.findChildViewById(rootView, id);
      if (btnMax == null) {
        break missingId;
      }

      return new DurationPickerBinding((LinearLayout) rootView, btnMin, spinner, btnMax);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
