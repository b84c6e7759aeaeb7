/*
 * Inflates the login layout or binds an existing view tree, looking up each required child by id.
 * It throws as soon as one child is absent. Callers then reach the two form fields, the two
 * buttons and the main content through the public fields, and the LinearLayout root through
 * getRoot().
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.solvezo.empark.R;
import com.solvezo.empark.presentation.design_system.forms.FormTextFieldComponent;

/**
 * Holds typed references to the views of the login layout, whose root is a LinearLayout.
 */
public final class LoginBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mainContent;

  @NonNull
  public final FormTextFieldComponent email;

  @NonNull
  public final FormTextFieldComponent password;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final Button recoverPasswordButton;

  private LoginBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout mainContent,
      @NonNull FormTextFieldComponent email, @NonNull FormTextFieldComponent password,
      @NonNull Button loginButton, @NonNull Button recoverPasswordButton) {
    this.rootView = rootView;
    this.mainContent = mainContent;
    this.email = email;
    this.password = password;
    this.loginButton = loginButton;
    this.recoverPasswordButton = recoverPasswordButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached, so the caller must add getRoot() to its container
    // itself.
    return bind(inflater.inflate(R.layout.login, null, false));
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    // Holds the id of the last lookup, so when the block is left early it names the view that was
    // not found.
    int id;
    // Any null lookup breaks out of this labelled block and skips the constructor; the method
    // returns from inside the block only when all five views are found.
    missingId: {
      id = R.id.main_content;
      LinearLayout mainContent = rootView.findViewById(id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.email;
      FormTextFieldComponent email = rootView.findViewById(id);
      if (email == null) {
        break missingId;
      }

      id = R.id.password;
      FormTextFieldComponent password = rootView.findViewById(id);
      if (password == null) {
        break missingId;
      }

      id = R.id.login_button;
      Button loginButton = rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.recover_password_button;
      Button recoverPasswordButton = rootView.findViewById(id);
      if (recoverPasswordButton == null) {
        break missingId;
      }

      // The cast assumes the root passed in is the layout's LinearLayout; any other view type
      // throws ClassCastException here.
      return new LoginBinding((LinearLayout) rootView, mainContent, email, password, loginButton,
          recoverPasswordButton);
    }
    // getResourceName turns the numeric id into its resource name, so the message says which view
    // is missing instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
