/*
 * Finds each child view of the charging station card layout once, by id, and keeps it in a public
 * field so callers can use the views without searching again. inflate builds the layout, attaches
 * it to the given parent and passes the new root to bind, which wraps it through the private
 * constructor. The three connector group slots become nested bindings built from their own
 * sub-views.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.solvezo.empark.R;
import com.solvezo.empark.common.components.RetryComponent;
import com.solvezo.empark.common.components.StatusLabelComponent;
import com.solvezo.empark.presentation.design_system.progress.CircularProgressComponent;

/**
 * The charging station card: the station preview, a loader and a retry view in one frame.
 */
public final class ChargingStationCardBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout modelInfo;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final LinearLayout labelsContainer;

  @NonNull
  public final StatusLabelComponent parkingStatusLabel;

  @NonNull
  public final ImageView ownerImage;

  @NonNull
  public final ConnectorGroupBinding connectorGroup1;

  @NonNull
  public final ConnectorGroupBinding connectorGroup2;

  @NonNull
  public final ConnectorGroupBinding connectorGroup3;

  @NonNull
  public final CircularProgressComponent circularProgress;

  @NonNull
  public final RetryComponent retryComponent;

  private ChargingStationCardBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    this.modelInfo = rootView.findViewById(R.id.model_info);
    this.nameText = rootView.findViewById(R.id.name_text);
    this.labelsContainer = rootView.findViewById(R.id.labels_container);
    this.parkingStatusLabel = rootView.findViewById(R.id.parking_status_label);
    this.ownerImage = rootView.findViewById(R.id.owner_image);
    // Each connector group slot goes through ConnectorGroupBinding.bind, so its inner views are
    // looked up here as well.
    this.connectorGroup1 = ConnectorGroupBinding.bind(rootView.findViewById(R.id.connector_group_1));
    this.connectorGroup2 = ConnectorGroupBinding.bind(rootView.findViewById(R.id.connector_group_2));
    this.connectorGroup3 = ConnectorGroupBinding.bind(rootView.findViewById(R.id.connector_group_3));
    this.circularProgress = rootView.findViewById(R.id.circular_progress);
    this.retryComponent = rootView.findViewById(R.id.retry_component);
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChargingStationCardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Inflating with attachToParent false and then calling addView attaches the view to parent
    // once, and bind still gets the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.charging_station_card, parent, false);
    parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static ChargingStationCardBinding bind(@NonNull View rootView) {
    // The root must be a FrameLayout; any other view type makes this cast throw
    // ClassCastException.
    return new ChargingStationCardBinding((FrameLayout) rootView);
  }
}
