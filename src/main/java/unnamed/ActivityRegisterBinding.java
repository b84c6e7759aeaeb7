/*
 * Binds the registration layout. inflate inflates activity_register with no parent and passes the
 * root to bind, which looks up seven views in order: the main content, the country drop-down, the
 * email, password and confirm-password fields, the footer note and the register button. The
 * lookups share one id variable and a labelled block, and the first null breaks out, so the later
 * views are not looked up and bind throws naming the missing one. When all seven are found, the
 * root is cast to LinearLayout and the binding is built, so every public field is non-null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import com.solvezo.empark.presentation.design_system.forms.FormDropDownFieldComponent;
import com.solvezo.empark.presentation.design_system.forms.FormTextFieldComponent;
import com.solvezo.empark.presentation.design_system.note.NoteComponent;

import androidx.annotation.NonNull;

import com.solvezo.empark.R;

/**
 * Holds typed references to the views of the activity_register layout, whose root is a LinearLayout.
 */
public final class ActivityRegisterBinding {
  /**
   * Returned by getRoot; it is the same object that was passed to bind, held under its
   * LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mainContent;

  @NonNull
  public final FormDropDownFieldComponent countryField;

  @NonNull
  public final FormTextFieldComponent emailField;

  @NonNull
  public final FormTextFieldComponent passwordField;

  @NonNull
  public final FormTextFieldComponent confirmPasswordField;

  @NonNull
  public final NoteComponent footerNote;

  @NonNull
  public final Button registerButton;

  private ActivityRegisterBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout mainContent, @NonNull FormDropDownFieldComponent countryField, @NonNull FormTextFieldComponent emailField, @NonNull FormTextFieldComponent passwordField, @NonNull FormTextFieldComponent confirmPasswordField, @NonNull NoteComponent footerNote, @NonNull Button registerButton) {
    this.rootView = rootView;
    this.mainContent = mainContent;
    this.countryField = countryField;
    this.emailField = emailField;
    this.passwordField = passwordField;
    this.confirmPasswordField = confirmPasswordField;
    this.footerNote = footerNote;
    this.registerButton = registerButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied here; the caller gets a
    // detached view to attach itself.
    return bind(inflater.inflate(R.layout.activity_register, null, false));
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it identifies the view that was missing. For
    // example, with only footer_note absent, six lookups run and the message names footer_note.
    int id;
    missingId: {
      id = R.id.main_content;
      LinearLayout mainContent = rootView.findViewById(id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.country_field;
      FormDropDownFieldComponent countryField = rootView.findViewById(id);
      if (countryField == null) {
        break missingId;
      }

      // The recover-password binding also binds the email_field ID; each binding searches only the
      // tree under its own root.
      id = R.id.email_field;
      FormTextFieldComponent emailField = rootView.findViewById(id);
      if (emailField == null) {
        break missingId;
      }

      id = R.id.password_field;
      FormTextFieldComponent passwordField = rootView.findViewById(id);
      if (passwordField == null) {
        break missingId;
      }

      id = R.id.confirm_password_field;
      FormTextFieldComponent confirmPasswordField = rootView.findViewById(id);
      if (confirmPasswordField == null) {
        break missingId;
      }

      id = R.id.footer_note;
      NoteComponent footerNote = rootView.findViewById(id);
      if (footerNote == null) {
        break missingId;
      }

      id = R.id.register_button;
      Button registerButton = rootView.findViewById(id);
      if (registerButton == null) {
        break missingId;
      }

      return new ActivityRegisterBinding((LinearLayout) rootView, mainContent, countryField, emailField, passwordField, confirmPasswordField, footerNote, registerButton);
    }
    // Reached only by a break. It throws NullPointerException instead of returning null, so
    // callers never see a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
