/*
 * Maps the app_configurations view tree to its biometric and PIN toggles and their labels: inflate
 * passes a new tree to bind, which finds each child by id and makes the binding only when all five
 * required children exist, otherwise throwing a NullPointerException with the missing id's name.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solvezo.empark.R;
import com.solvezo.empark.presentation.design_system.list.ListItemStandardToggleComponent;

/**
 * Holds typed references to the views of the app_configurations layout: the app bar above a ScrollView.
 */
public final class AppConfigurationsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView biometricsLabel;

  @NonNull
  public final ListItemStandardToggleComponent fingerprintToggle;

  @NonNull
  public final ListItemStandardToggleComponent faceIdToggle;

  @NonNull
  public final TextView pinLabel;

  @NonNull
  public final ListItemStandardToggleComponent pinToggle;

  private AppConfigurationsBinding(@NonNull LinearLayout rootView, @NonNull ScrollView scrollView,
      @NonNull TextView biometricsLabel,
      @NonNull ListItemStandardToggleComponent fingerprintToggle,
      @NonNull ListItemStandardToggleComponent faceIdToggle, @NonNull TextView pinLabel,
      @NonNull ListItemStandardToggleComponent pinToggle) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.biometricsLabel = biometricsLabel;
    this.fingerprintToggle = fingerprintToggle;
    this.faceIdToggle = faceIdToggle;
    this.pinLabel = pinLabel;
    this.pinToggle = pinToggle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppConfigurationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so the caller attaches getRoot() itself.
    return bind(inflater.inflate(R.layout.app_configurations, null, false));
  }

  @NonNull
  public static AppConfigurationsBinding bind(@NonNull View rootView) {
    // Each nested check sets id before its lookup, so on failure id names the first missing child;
    // for example, with no face_id_toggle the error names it, and pin_label and pin_toggle are
    // never looked up.
    int id = R.id.biometrics_label;
    TextView biometricsLabel = rootView.findViewById(id);
    if (biometricsLabel != null) {
      id = R.id.fingerprint_toggle;
      ListItemStandardToggleComponent fingerprintToggle = rootView.findViewById(id);
      if (fingerprintToggle != null) {
        id = R.id.face_id_toggle;
        ListItemStandardToggleComponent faceIdToggle = rootView.findViewById(id);
        if (faceIdToggle != null) {
          id = R.id.pin_label;
          TextView pinLabel = rootView.findViewById(id);
          if (pinLabel != null) {
            id = R.id.pin_toggle;
            ListItemStandardToggleComponent pinToggle = rootView.findViewById(id);
            if (pinToggle != null) {
              // scroll_view is read here with no null check and is not among the required ids, so
              // its absence does not make bind throw.
              return new AppConfigurationsBinding((LinearLayout) rootView,
                  rootView.findViewById(R.id.scroll_view), biometricsLabel,
                  fingerprintToggle, faceIdToggle, pinLabel, pinToggle);
            }
          }
        }
      }
    }
    // Reached only when one of the five nested checks fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
