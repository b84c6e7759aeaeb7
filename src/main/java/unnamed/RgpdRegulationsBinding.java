/*
 * Binds the rgpd_regulations views to typed fields: the web view, the terms button, the accept
 * checkbox and the accept button. inflate creates the layout with no parent and hands it to bind.
 * bind looks up each view under the root and returns the binding, or throws with the name of the
 * first id not found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.solvezo.empark.R;
import com.solvezo.empark.common.components.LabeledCheckBoxComponent;

/**
 * Holds typed references to the views of the rgpd_regulations layout, whose root is a LinearLayout.
 */
public final class RgpdRegulationsBinding {
  /**
   * Stays private and is typed as LinearLayout, which bind gets by casting the given root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView webView;

  @NonNull
  public final Button termsAndConditionsButton;

  @NonNull
  public final LabeledCheckBoxComponent acceptTermsCheckbox;

  @NonNull
  public final Button acceptButton;

  private RgpdRegulationsBinding(@NonNull LinearLayout rootView, @NonNull WebView webView,
      @NonNull Button termsAndConditionsButton, @NonNull LabeledCheckBoxComponent acceptTermsCheckbox,
      @NonNull Button acceptButton) {
    this.rootView = rootView;
    this.webView = webView;
    this.termsAndConditionsButton = termsAndConditionsButton;
    this.acceptTermsCheckbox = acceptTermsCheckbox;
    this.acceptButton = acceptButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RgpdRegulationsBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.rgpd_regulations, null, false));
  }

  @NonNull
  public static RgpdRegulationsBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id of the view that was not
    // found.
    int id;
    // A break skips the return and falls through to the throw below; the binding is built only
    // when all four lookups succeed.
    missingId: {
      id = R.id.web_view;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.terms_and_conditions_button;
      Button termsAndConditionsButton = rootView.findViewById(id);
      if (termsAndConditionsButton == null) {
        break missingId;
      }

      id = R.id.accept_terms_checkbox;
      LabeledCheckBoxComponent acceptTermsCheckbox = rootView.findViewById(id);
      if (acceptTermsCheckbox == null) {
        break missingId;
      }

      id = R.id.accept_button;
      Button acceptButton = rootView.findViewById(id);
      if (acceptButton == null) {
        break missingId;
      }

      // The cast runs only after every view is found, so a root that is not a LinearLayout throws
      // ClassCastException rather than the missing-id error.
      return new RgpdRegulationsBinding((LinearLayout) rootView, webView, termsAndConditionsButton,
          acceptTermsCheckbox, acceptButton);
    }
    // Turns the int id into its resource name, in the form package:id/name, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
