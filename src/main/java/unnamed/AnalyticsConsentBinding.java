/*
 * Maps an analytics_consent view tree to its two buttons: inflate builds the tree and passes it to
 * bind, which makes the binding only once both buttons are found and otherwise throws.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.solvezo.empark.R;

/**
 * Holds typed references to the views of the analytics_consent layout, whose root is a LinearLayout.
 */
public final class AnalyticsConsentBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button acceptButton;

  @NonNull
  public final Button declineButton;

  private AnalyticsConsentBinding(@NonNull LinearLayout rootView, @NonNull Button acceptButton, @NonNull Button declineButton) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.declineButton = declineButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnalyticsConsentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and attachToRoot false, so the caller adds getRoot() to a container itself.
    return bind(inflater.inflate(R.layout.analytics_consent, null, false));
  }

  @NonNull
  public static AnalyticsConsentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order, and the first missing child breaks out of this block with id still
    // naming it, so later ids go unchecked.
    missingId: {
      id = R.id.accept_button;
      Button acceptButton = rootView.findViewById(id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.decline_button;
      Button declineButton = rootView.findViewById(id);
      if (declineButton == null) {
        break missingId;
      }

      return new AnalyticsConsentBinding((LinearLayout) rootView, acceptButton, declineButton);
    }
    // For example, without decline_button the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
