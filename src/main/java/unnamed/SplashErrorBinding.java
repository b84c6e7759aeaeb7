/*
 * Binds splash_error to typed fields. inflate builds the layout without a parent and passes it to
 * bind. bind looks up the empty state, the go-to-login container and its button by id. All three
 * views are required, and the first one missing ends the lookup with a NullPointerException naming
 * its id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.solvezo.empark.R;
import com.solvezo.empark.presentation.design_system.empty_state.EmptyStateComponent;

/**
 * Holds typed references to the views of the splash_error layout, whose root is a LinearLayout.
 */
public final class SplashErrorBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmptyStateComponent emptyStateLayout;

  @NonNull
  public final LinearLayout goToLoginContainer;

  @NonNull
  public final Button goToLoginButton;

  private SplashErrorBinding(@NonNull LinearLayout rootView, @NonNull EmptyStateComponent emptyStateLayout,
      @NonNull LinearLayout goToLoginContainer, @NonNull Button goToLoginButton) {
    this.rootView = rootView;
    this.emptyStateLayout = emptyStateLayout;
    this.goToLoginContainer = goToLoginContainer;
    this.goToLoginButton = goToLoginButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, inflate returns the layout's own root, which bind receives
    // unattached.
    return bind(inflater.inflate(R.layout.splash_error, null, false));
  }

  @NonNull
  public static SplashErrorBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup, so breaking out of the block leaves the first missing
    // view's id for the message.
    missingId: {
      id = R.id.empty_state_layout;
      EmptyStateComponent emptyStateLayout = rootView.findViewById(id);
      if (emptyStateLayout == null) {
        break missingId;
      }

      id = R.id.go_to_login_container;
      LinearLayout goToLoginContainer = rootView.findViewById(id);
      if (goToLoginContainer == null) {
        break missingId;
      }

      id = R.id.go_to_login_button;
      Button goToLoginButton = rootView.findViewById(id);
      if (goToLoginButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root given to bind is not a LinearLayout.
      return new SplashErrorBinding((LinearLayout) rootView, emptyStateLayout, goToLoginContainer,
          goToLoginButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
