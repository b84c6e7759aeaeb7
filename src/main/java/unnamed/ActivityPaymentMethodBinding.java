/*
 * Wraps the onboarding payment-method screen layout. inflate builds the view tree and passes its
 * root to bind, which looks up the stepper, the skip button and the floating action button in that
 * order and stores them in final fields. The first view that is not found stops the lookups, and
 * bind throws an exception naming that view's resource, so any binding it returns holds all three
 * views. getRoot returns the FrameLayout the layout was inflated into.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solvezo.empark.R;
import com.solvezo.empark.common.components.StepperComponent;
import com.solvezo.empark.presentation.design_system.buttons.SecondaryButtonComponent;
import com.solvezo.empark.presentation.design_system.buttons.fab.ExtendedFloatingActionButtonComponent;

/**
 * Holds typed references to the views of activity_user_setup_on_boarding_payment_method. bind rejects a layout that
 * lacks any of them.
 */
public final class ActivityPaymentMethodBinding {
  /**
   * Set from the view passed to bind; bind throws ClassCastException when that root is not a
   * FrameLayout.
   */
  private final FrameLayout rootView;

  public final StepperComponent stepper;

  public final SecondaryButtonComponent skipButton;

  public final ExtendedFloatingActionButtonComponent fab;

  private ActivityPaymentMethodBinding(FrameLayout rootView, StepperComponent stepper, SecondaryButtonComponent skipButton, ExtendedFloatingActionButtonComponent fab) {
    this.rootView = rootView;
    this.stepper = stepper;
    this.skipButton = skipButton;
    this.fab = fab;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout_ attributes are not resolved
   * against any parent.
   */
  public static ActivityPaymentMethodBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityPaymentMethodBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams for the root, and addView
    // below does the attaching, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_user_setup_on_boarding_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityPaymentMethodBinding bind(View rootView) {
    // id keeps the last looked-up ID, so the error can name the view that was missing.
    int id;
    missingId: {
      id = R.id.stepper;
      StepperComponent stepper = ViewLookup.findChildViewById(rootView, id);
      if (stepper == null) {
        break missingId;
      }

      id = R.id.skip_button;
      SecondaryButtonComponent skipButton = ViewLookup.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.fab;
      ExtendedFloatingActionButtonComponent fab = ViewLookup.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      return new ActivityPaymentMethodBinding((FrameLayout) rootView, stepper, skipButton, fab);
    }
    // Reached only through one of the breaks. getResourceName returns the full package:type/entry
    // form, so a missing skip button gives a message ending in id/skip_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
