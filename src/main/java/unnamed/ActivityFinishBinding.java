/*
 * Binds the finish screen's main content block and continue button under its LinearLayout root.
 * inflate builds activity_finish with no parent and passes the result to bind. bind searches for
 * main_content and then continue_button, and a missing one ends in a NullPointerException naming
 * it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.solvezo.empark.R;

/**
 * Holds typed references to the views of the activity_finish layout, whose root is a LinearLayout.
 */
public final class ActivityFinishBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mainContent;

  @NonNull
  public final Button continueButton;

  private ActivityFinishBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout mainContent, @NonNull Button continueButton) {
    this.rootView = rootView;
    this.mainContent = mainContent;
    this.continueButton = continueButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFinishBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_finish, null, false));
  }

  @NonNull
  public static ActivityFinishBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks here with id still set to the view not found, so the code after the
    // block reports it. When both views are found, the method returns before that code is reached.
    missingId: {
      id = R.id.main_content;
      LinearLayout mainContent = rootView.findViewById(id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.continue_button;
      Button continueButton = rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      return new ActivityFinishBinding((LinearLayout) rootView, mainContent, continueButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
