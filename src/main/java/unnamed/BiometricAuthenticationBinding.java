/*
 * Gives typed access to the biometric_authentication layout. inflate builds it with no parent and
 * passes it to bind. bind finds the authenticate button by its id and casts the root to
 * LinearLayout. It throws when the button is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.solvezo.empark.R;

/**
 * Holds typed references to the views of the biometric_authentication layout, whose root is a LinearLayout.
 */
public final class BiometricAuthenticationBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button authenticateButton;

  private BiometricAuthenticationBinding(@NonNull LinearLayout rootView, @NonNull Button authenticateButton) {
    this.rootView = rootView;
    this.authenticateButton = authenticateButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BiometricAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.biometric_authentication, null, false));
  }

  @NonNull
  public static BiometricAuthenticationBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is left early when the view is missing, and id still holds the resource
    // id that was not found.
    missingId: {
      id = R.id.authenticate_button;
      Button authenticateButton = rootView.findViewById(id);
      if (authenticateButton == null) {
        break missingId;
      }

      return new BiometricAuthenticationBinding((LinearLayout) rootView, authenticateButton);
    }
    // The thrown message carries that id's resource name, in the form
    // package:id/authenticate_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
