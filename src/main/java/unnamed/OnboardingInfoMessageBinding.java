/*
 * Binds component_onboarding_info_message, a LinearLayout holding one message TextView: inflate
 * builds the layout and optionally adds it to a parent, and bind finds message_label through
 * ViewLookup, throwing with that id's resource name if it is not found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.empark.R;

/**
 * Typed view references for component_onboarding_info_message. One info message line.
 */
public final class OnboardingInfoMessageBinding {
  private final LinearLayout rootView;

  public final TextView messageLabel;

  private OnboardingInfoMessageBinding(LinearLayout rootView, TextView messageLabel) {
    this.rootView = rootView;
    this.messageLabel = messageLabel;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static OnboardingInfoMessageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static OnboardingInfoMessageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attachToRoot is false, so the root takes layout params from the
    // parent without being attached; addView then attaches it only on request, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.component_onboarding_info_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OnboardingInfoMessageBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.message_label;
      TextView messageLabel = ViewLookup.findChildViewById(rootView, id);
      if (messageLabel == null) {
        break missingId;
      }

      return new OnboardingInfoMessageBinding((LinearLayout) rootView, messageLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
