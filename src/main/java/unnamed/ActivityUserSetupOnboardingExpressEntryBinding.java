/*
 * Binds the express-entry onboarding step. inflate inflates
 * activity_user_setup_onboarding_express_entry, optionally attaches it to a parent and calls bind.
 * bind looks up, in order, the stepper, the included info-messages block, the activate button and
 * the skip button. The info-messages view is wrapped in its own OnboardingInfoMessagesBinding
 * before the buttons are searched. The first missing view stops the lookups and bind throws naming
 * it, so a returned binding has all four fields set.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solvezo.empark.common.components.StepperComponent;
import com.solvezo.empark.presentation.design_system.buttons.PrimaryButtonComponent;
import com.solvezo.empark.presentation.design_system.buttons.SecondaryButtonComponent;
import com.solvezo.empark.R;

/**
 * Typed view references for activity_user_setup_onboarding_express_entry. Every view is required.
 */
public final class ActivityUserSetupOnboardingExpressEntryBinding {
  private final LinearLayout rootView;

  public final StepperComponent stepper;

  /**
   * A nested binding for the included info-messages layout, not a raw view; its own children are
   * resolved by OnboardingInfoMessagesBinding.bind.
   */
  public final OnboardingInfoMessagesBinding infoMessages;

  public final PrimaryButtonComponent activateButton;

  public final SecondaryButtonComponent skipButton;

  private ActivityUserSetupOnboardingExpressEntryBinding(LinearLayout rootView, StepperComponent stepper, OnboardingInfoMessagesBinding infoMessages, PrimaryButtonComponent activateButton, SecondaryButtonComponent skipButton) {
    this.rootView = rootView;
    this.stepper = stepper;
    this.infoMessages = infoMessages;
    this.activateButton = activateButton;
    this.skipButton = skipButton;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityUserSetupOnboardingExpressEntryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityUserSetupOnboardingExpressEntryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_user_setup_onboarding_express_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityUserSetupOnboardingExpressEntryBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.stepper;
      StepperComponent stepper = ViewLookup.findChildViewById(rootView, id);
      if (stepper == null) {
        break missingId;
      }

      id = R.id.info_messages;
      View infoMessagesView = ViewLookup.findChildViewById(rootView, id);
      if (infoMessagesView == null) {
        break missingId;
      }
      // Runs before the button lookups, so if binding the included layout throws, the buttons are
      // never looked up.
      OnboardingInfoMessagesBinding infoMessages = OnboardingInfoMessagesBinding.bind(infoMessagesView);

      id = R.id.activate_button;
      PrimaryButtonComponent activateButton = ViewLookup.findChildViewById(rootView, id);
      if (activateButton == null) {
        break missingId;
      }

      id = R.id.skip_button;
      SecondaryButtonComponent skipButton = ViewLookup.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout last, only after every lookup and the nested bind have
      // succeeded.
      return new ActivityUserSetupOnboardingExpressEntryBinding((LinearLayout) rootView, stepper, infoMessages, activateButton, skipButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
