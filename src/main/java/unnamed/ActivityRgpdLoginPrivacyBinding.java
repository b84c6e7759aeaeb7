/*
 * Binds the privacy consent layout activity_rgpd_login_privacy. inflate inflates it with no parent
 * and passes the root to bind, which finds the two RadioGroupComponent groups and then the confirm
 * button. Each lookup checks for null and breaks to a single exit that throws, naming the missing
 * view's resource. A binding therefore exists only when all three views are present under the
 * root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import com.solvezo.empark.common.components.RadioGroupComponent;

import androidx.annotation.NonNull;

import com.solvezo.empark.R;

/**
 * Holds typed references to the views of the activity_rgpd_login_privacy layout, whose root is a LinearLayout.
 */
public final class ActivityRgpdLoginPrivacyBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The first of the two consent radio groups. Both have the RadioGroupComponent type, but each is
   * bound to its own ID.
   */
  @NonNull
  public final RadioGroupComponent emparkComercialTermsRadioGroup;

  @NonNull
  public final RadioGroupComponent thirdComercialTermsRadioButtonGroup;

  @NonNull
  public final Button confirmButton;

  private ActivityRgpdLoginPrivacyBinding(@NonNull LinearLayout rootView, @NonNull RadioGroupComponent emparkComercialTermsRadioGroup, @NonNull RadioGroupComponent thirdComercialTermsRadioButtonGroup, @NonNull Button confirmButton) {
    this.rootView = rootView;
    this.emparkComercialTermsRadioGroup = emparkComercialTermsRadioGroup;
    this.thirdComercialTermsRadioButtonGroup = thirdComercialTermsRadioButtonGroup;
    this.confirmButton = confirmButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRgpdLoginPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_rgpd_login_privacy, null, false));
  }

  @NonNull
  public static ActivityRgpdLoginPrivacyBinding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup. The two radio groups share a type, so this ID is the
    // only thing that tells them apart in the error message.
    int id;
    missingId: {
      id = R.id.empark_comercial_terms_radio_group;
      RadioGroupComponent emparkComercialTermsRadioGroup = rootView.findViewById(id);
      if (emparkComercialTermsRadioGroup == null) {
        break missingId;
      }

      id = R.id.third_comercial_terms_radio_button_group;
      RadioGroupComponent thirdComercialTermsRadioButtonGroup = rootView.findViewById(id);
      if (thirdComercialTermsRadioButtonGroup == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      Button confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      // The cast to LinearLayout happens last, so a root of another type fails with
      // ClassCastException even when all three views exist.
      return new ActivityRgpdLoginPrivacyBinding((LinearLayout) rootView, emparkComercialTermsRadioGroup, thirdComercialTermsRadioButtonGroup, confirmButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
