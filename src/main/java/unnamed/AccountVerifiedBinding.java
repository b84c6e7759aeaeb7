/*
 * Typed access to the account_verified layout. inflate builds the views with no parent, and bind
 * checks that the button exists before wrapping the root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.solvezo.empark.R;

/**
 * Holds typed references to the views of the account-verified layout, whose root is a LinearLayout.
 */
public final class AccountVerifiedBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button ctaButton;

  private AccountVerifiedBinding(@NonNull LinearLayout rootView, @NonNull Button ctaButton) {
    this.rootView = rootView;
    this.ctaButton = ctaButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountVerifiedBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params take effect only once a caller adds it to a
    // container.
    return bind(inflater.inflate(R.layout.account_verified, null, false));
  }

  @NonNull
  public static AccountVerifiedBinding bind(@NonNull View rootView) {
    int id = R.id.cta_button;
    Button ctaButton = rootView.findViewById(id);
    // A missing button fails at once with the resource name of the id, not later at first use.
    if (ctaButton == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // A root that is not a LinearLayout throws ClassCastException here.
    return new AccountVerifiedBinding((LinearLayout) rootView, ctaButton);
  }
}
