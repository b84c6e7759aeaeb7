/*
 * Binds the password recovery layout. inflate inflates activity_recover_password without a parent
 * and hands the root to bind, which finds the main content, the email field and the recover button
 * in that order. A missing view ends the search at once, and bind throws a NullPointerException
 * naming its resource. Otherwise the root is cast to LinearLayout and all four references are
 * stored.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import com.solvezo.empark.presentation.design_system.forms.FormTextFieldComponent;

import androidx.annotation.NonNull;

import com.solvezo.empark.R;

/**
 * Holds typed references to the views of the activity_recover_password layout, whose root is a LinearLayout.
 */
public final class ActivityRecoverPasswordBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mainContent;

  @NonNull
  public final FormTextFieldComponent emailField;

  @NonNull
  public final Button recoverPasswordButton;

  private ActivityRecoverPasswordBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout mainContent, @NonNull FormTextFieldComponent emailField, @NonNull Button recoverPasswordButton) {
    this.rootView = rootView;
    this.mainContent = mainContent;
    this.emailField = emailField;
    this.recoverPasswordButton = recoverPasswordButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecoverPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_recover_password, null, false));
  }

  @NonNull
  public static ActivityRecoverPasswordBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up when a break happens, so the message below names that view. For
    // example, if email_field is absent, main_content has already been found and id still equals
    // R.id.email_field.
    int id;
    missingId: {
      id = R.id.main_content;
      LinearLayout mainContent = rootView.findViewById(id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.email_field;
      FormTextFieldComponent emailField = rootView.findViewById(id);
      if (emailField == null) {
        break missingId;
      }

      id = R.id.recover_password_button;
      Button recoverPasswordButton = rootView.findViewById(id);
      if (recoverPasswordButton == null) {
        break missingId;
      }

      // The cast runs only after all three lookups succeed, so a root that is not a LinearLayout
      // throws ClassCastException instead of the missing-view error.
      return new ActivityRecoverPasswordBinding((LinearLayout) rootView, mainContent, emailField, recoverPasswordButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
