/*
 * Binds component_onboarding_info_messages, a LinearLayout with three message rows: bind finds
 * each row by id and wraps it with OnboardingInfoMessageBinding.bind, so every row must itself
 * contain a message_label view. The first row id that cannot be found ends binding with a
 * NullPointerException naming it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solvezo.empark.R;

/**
 * Typed view references for component_onboarding_info_messages. Three info messages, one under the other.
 */
public final class OnboardingInfoMessagesBinding {
  private final LinearLayout rootView;

  public final OnboardingInfoMessageBinding firstMessage;

  public final OnboardingInfoMessageBinding secondMessage;

  public final OnboardingInfoMessageBinding thirdMessage;

  private OnboardingInfoMessagesBinding(LinearLayout rootView, OnboardingInfoMessageBinding firstMessage, OnboardingInfoMessageBinding secondMessage, OnboardingInfoMessageBinding thirdMessage) {
    this.rootView = rootView;
    this.firstMessage = firstMessage;
    this.secondMessage = secondMessage;
    this.thirdMessage = thirdMessage;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static OnboardingInfoMessagesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static OnboardingInfoMessagesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // As in the single-message binding, the parent only supplies layout params here; addView runs
    // just when attachToParent is true.
    View root = inflater.inflate(R.layout.component_onboarding_info_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OnboardingInfoMessagesBinding bind(View rootView) {
    // id tracks the row currently being looked up, so after a break it gives the resource name for
    // the error.
    int id;
    missingId: {
      id = R.id.first_message;
      View firstMessageView = ViewLookup.findChildViewById(rootView, id);
      if (firstMessageView == null) {
        break missingId;
      }
      // The row is bound right after it is found, so a row without message_label throws from the
      // nested bind, naming message_label instead of first_message, before later rows are checked.
      OnboardingInfoMessageBinding firstMessage = OnboardingInfoMessageBinding.bind(firstMessageView);

      id = R.id.second_message;
      View secondMessageView = ViewLookup.findChildViewById(rootView, id);
      if (secondMessageView == null) {
        break missingId;
      }
      OnboardingInfoMessageBinding secondMessage = OnboardingInfoMessageBinding.bind(secondMessageView);

      id = R.id.third_message;
      View thirdMessageView = ViewLookup.findChildViewById(rootView, id);
      if (thirdMessageView == null) {
        break missingId;
      }
      OnboardingInfoMessageBinding thirdMessage = OnboardingInfoMessageBinding.bind(thirdMessageView);

      return new OnboardingInfoMessagesBinding((LinearLayout) rootView, firstMessage, secondMessage, thirdMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
