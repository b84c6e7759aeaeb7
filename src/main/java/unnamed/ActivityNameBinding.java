/*
 * Binds the name step: the stepper, the main content and its inner container, the name field, and
 * the continue and skip buttons. inflate builds activity_name without a parent and hands it to
 * bind. bind searches with View.findViewById, so rootView itself is also a candidate match for
 * each id. Lookups run in declaration order, and the first missing one aborts with a
 * NullPointerException naming it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import com.solvezo.empark.common.components.StepperComponent;
import com.solvezo.empark.presentation.design_system.forms.FormTextFieldComponent;

import androidx.annotation.NonNull;

import com.solvezo.empark.R;

/**
 * Holds typed references to the views of the activity_name layout, whose root is a LinearLayout.
 */
public final class ActivityNameBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StepperComponent stepper;

  @NonNull
  public final LinearLayout mainContent;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final FormTextFieldComponent nameInput;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final Button skipButton;

  private ActivityNameBinding(@NonNull LinearLayout rootView, @NonNull StepperComponent stepper, @NonNull LinearLayout mainContent, @NonNull LinearLayout contentContainer, @NonNull FormTextFieldComponent nameInput, @NonNull Button continueButton, @NonNull Button skipButton) {
    this.rootView = rootView;
    this.stepper = stepper;
    this.mainContent = mainContent;
    this.contentContainer = contentContainer;
    this.nameInput = nameInput;
    this.continueButton = continueButton;
    this.skipButton = skipButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNameBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_name, null, false));
  }

  @NonNull
  public static ActivityNameBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves this block with id set to the failing lookup. For example, a layout
    // lacking skip_button gets through five lookups and then reports skip_button.
    missingId: {
      id = R.id.stepper;
      StepperComponent stepper = rootView.findViewById(id);
      if (stepper == null) {
        break missingId;
      }

      id = R.id.main_content;
      LinearLayout mainContent = rootView.findViewById(id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.content_container;
      LinearLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.name_input;
      FormTextFieldComponent nameInput = rootView.findViewById(id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.continue_button;
      Button continueButton = rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.skip_button;
      Button skipButton = rootView.findViewById(id);
      if (skipButton == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException if bind is given a root of another class.
      return new ActivityNameBinding((LinearLayout) rootView, stepper, mainContent, contentContainer, nameInput, continueButton, skipButton);
    }
    // The message is "Missing required view with ID: " followed by the package:type/entry name
    // from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
