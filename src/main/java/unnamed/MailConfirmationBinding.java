/*
 * Binds the mail_confirmation layout's views. inflate creates the tree without a parent, and bind
 * finds the title, the subtitle and both buttons by id. It then builds the holder, or throws
 * naming the first id not found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solvezo.empark.R;

/**
 * Holds typed references to the views of the mail_confirmation layout, whose root is a LinearLayout.
 */
public final class MailConfirmationBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final Button resendButton;

  private MailConfirmationBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView, @NonNull TextView subtitleView, @NonNull Button loginButton, @NonNull Button resendButton) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.loginButton = loginButton;
    this.resendButton = resendButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, so the caller places getRoot() in its own
    // container.
    return bind(inflater.inflate(R.layout.mail_confirmation, null, false));
  }

  @NonNull
  public static MailConfirmationBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and leave the block at the first null, so the exception reports
    // only that first missing view even if later ones are absent too.
    missingId: {
      id = R.id.title_view;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.subtitle_view;
      TextView subtitleView = rootView.findViewById(id);
      if (subtitleView == null) {
        break missingId;
      }

      // findViewById searches only the tree under rootView, so this id resolves to this layout's
      // button.
      id = R.id.login_button;
      Button loginButton = rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.resend_button;
      Button resendButton = rootView.findViewById(id);
      if (resendButton == null) {
        break missingId;
      }

      // Casting rootView assumes the layout root is a LinearLayout, matching the type of the root
      // field.
      return new MailConfirmationBinding((LinearLayout) rootView, titleView, subtitleView, loginButton, resendButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never receives a binding with any field left null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
