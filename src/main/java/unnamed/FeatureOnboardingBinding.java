/*
 * Inflates or wraps the feature onboarding layout and looks up its stepper, content container,
 * next button and skip button, throwing when any is absent. Both inflate forms inflate detached,
 * add the root to the parent only when asked, then pass it to bind, which checks the four ids in
 * order and returns the holder only once all of them resolve.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.solvezo.empark.common.components.StepperComponent;
import com.solvezo.empark.R;

/**
 * Typed view references for activity_feature_onboarding. Every view is required.
 */
public final class FeatureOnboardingBinding {
  private final LinearLayout rootView;

  public final StepperComponent stepper;

  public final LinearLayout contentContainer;

  public final Button nextButton;

  public final Button skipButton;

  private FeatureOnboardingBinding(LinearLayout rootView, StepperComponent stepper, LinearLayout contentContainer, Button nextButton, Button skipButton) {
    this.rootView = rootView;
    this.stepper = stepper;
    this.contentContainer = contentContainer;
    this.nextButton = nextButton;
    this.skipButton = skipButton;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent with no attaching, so the root comes back detached.
   */
  public static FeatureOnboardingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FeatureOnboardingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root itself, which bind then searches.
    View root = inflater.inflate(R.layout.activity_feature_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FeatureOnboardingBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the first missing view.
    missingId: {
      id = R.id.stepper;
      StepperComponent stepper = ViewLookup.findChildViewById(rootView, id);
      if (stepper == null) {
        break missingId;
      }

      id = R.id.content_container;
      LinearLayout contentContainer = ViewLookup.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.next_button;
      Button nextButton = ViewLookup.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.skip_button;
      Button skipButton = ViewLookup.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FeatureOnboardingBinding((LinearLayout) rootView, stepper, contentContainer, nextButton, skipButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
