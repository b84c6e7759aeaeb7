package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.Nullable;
import com.solvezo.empark.R;

/**
 * Holds the views of R.layout.activity_parking_setup_session_duration that the duration screen
 * touches: the duration spinner, the warning banner and the remember cell.
 */
public final class DurationBinding {
  private final LinearLayout rootView;

  public final DurationSpinnerBinding durationSection;

  public final FaresWarningBinding errorBanner;

  public final ParkingCellBinding rememberLocationCell;

  /** The layout may have no progress block; then this is null. */
  @Nullable
  public final ProgressIndicatorBinding progress;

  private DurationBinding(LinearLayout rootView, DurationSpinnerBinding durationSection, FaresWarningBinding errorBanner, ParkingCellBinding rememberLocationCell, @Nullable ProgressIndicatorBinding progress) {
    this.rootView = rootView;
    this.durationSection = durationSection;
    this.errorBanner = errorBanner;
    this.rememberLocationCell = rememberLocationCell;
    this.progress = progress;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static DurationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DurationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the returned view is the layout root.
    View root = inflater.inflate(R.layout.activity_parking_setup_session_duration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DurationBinding bind(View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out reports the first missing view.
    missingId: {
      id = R.id.duration_section;
      View durationSection = ViewLookup.findChildViewById(rootView, id);
      if (durationSection == null) {
        break missingId;
      }
      DurationSpinnerBinding binding_durationSection = DurationSpinnerBinding.bind(durationSection);

      id = R.id.fares_warning_banner;
      View errorBanner = ViewLookup.findChildViewById(rootView, id);
      if (errorBanner == null) {
        break missingId;
      }
      FaresWarningBinding binding_errorBanner = FaresWarningBinding.bind(errorBanner);

      id = R.id.remember_cell;
      View rememberLocationCell = ViewLookup.findChildViewById(rootView, id);
      if (rememberLocationCell == null) {
        break missingId;
      }
      ParkingCellBinding binding_rememberLocationCell = ParkingCellBinding.bind(rememberLocationCell);

      View progress = ViewLookup.findChildViewById(rootView, R.id.progress);
      ProgressIndicatorBinding binding_progress = progress != null ? ProgressIndicatorBinding.bind(progress) : null;

      return new DurationBinding((LinearLayout) rootView, binding_durationSection, binding_errorBanner, binding_rememberLocationCell, binding_progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
