/*
 * Holds typed references to the views of the subscription code verification screen: the numeric
 * code input, timer, submit and resend buttons, resend-blocked message, scroll view, header, dock
 * and toolbar. Both inflate overloads end in bind. bind looks up ten child IDs in a fixed order
 * under the root and throws on the first one that is missing. The toolbar is wrapped in its own
 * ToolbarBinding, and the root ConstraintLayout is exposed through getRoot.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvezo.empark.R;
import com.solvezo.empark.common.components.TimerLabelComponent;
import com.solvezo.empark.common.components.numeric_input.NumericInputComponent;
import com.solvezo.empark.presentation.design_system.buttons.PrimaryButtonComponent;
import com.solvezo.empark.presentation.design_system.buttons.SecondaryButtonComponent;
import com.solvezo.empark.presentation.design_system.content_header.ContentHeaderComponent;
import com.solvezo.empark.presentation.design_system.covered_scrolls.CoveredScrollView;
import com.solvezo.empark.presentation.design_system.dock.DockComponent;

public final class SubscriptionsCodeVerificationBinding {
  private final ConstraintLayout rootView;

  public final NumericInputComponent codeInput;

  public final DockComponent dock;

  public final ContentHeaderComponent header;

  public final LinearLayout mainContent;

  public final LinearLayout resendBlockedMessage;

  public final SecondaryButtonComponent resendButton;

  public final CoveredScrollView scrollView;

  public final PrimaryButtonComponent submitButton;

  public final TimerLabelComponent timer;

  /**
   * Nested binding built by ToolbarBinding.bind from the view with ID toolbar_component, so that
   * class resolves the toolbar's inner views.
   */
  public final ToolbarBinding toolbar;

  private SubscriptionsCodeVerificationBinding(ConstraintLayout rootView,
      NumericInputComponent codeInput, DockComponent dock,
      ContentHeaderComponent header, LinearLayout mainContent,
      LinearLayout resendBlockedMessage, SecondaryButtonComponent resendButton,
      CoveredScrollView scrollView, PrimaryButtonComponent submitButton,
      TimerLabelComponent timer, ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.codeInput = codeInput;
    this.dock = dock;
    this.header = header;
    this.mainContent = mainContent;
    this.resendBlockedMessage = resendBlockedMessage;
    this.resendButton = resendButton;
    this.scrollView = scrollView;
    this.submitButton = submitButton;
    this.timer = timer;
    this.toolbar = toolbar;
  }

  /**
   * Returns the view that was passed to bind, cast to ConstraintLayout.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attaching, so the returned root is detached and the caller must place it
   * in a hierarchy.
   */
  public static SubscriptionsCodeVerificationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SubscriptionsCodeVerificationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; when attachToParent is true it is added
    // afterwards with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_subscriptions_code_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds the binding only if every required child is found under rootView, and rootView must be
   * a ConstraintLayout for the final cast to succeed.
   */
  public static SubscriptionsCodeVerificationBinding bind(View rootView) {
    int id;
    // Each step records its ID in id before the lookup, so breaking out on a null leaves id naming
    // the absent view. For example, if code_input, dock and header resolve but main_content does
    // not, the exception names main_content.
    missingId: {
      id = R.id.code_input;
      NumericInputComponent codeInput = ViewLookup.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.dock;
      DockComponent dock = ViewLookup.findChildViewById(rootView, id);
      if (dock == null) {
        break missingId;
      }

      id = R.id.header;
      ContentHeaderComponent header = ViewLookup.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.main_content;
      LinearLayout mainContent = ViewLookup.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.resend_blocked_message;
      LinearLayout resendBlockedMessage = ViewLookup.findChildViewById(rootView, id);
      if (resendBlockedMessage == null) {
        break missingId;
      }

      id = R.id.resend_button;
      SecondaryButtonComponent resendButton = ViewLookup.findChildViewById(rootView, id);
      if (resendButton == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      CoveredScrollView scrollView = ViewLookup.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.submit_button;
      PrimaryButtonComponent submitButton = ViewLookup.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.timer;
      TimerLabelComponent timer = ViewLookup.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.toolbar_component;
      View toolbarComponent = ViewLookup.findChildViewById(rootView, id);
      if (toolbarComponent == null) {
        break missingId;
      }
      // Reached only after toolbar_component was found; the nested binding is created before the
      // final constructor call.
      ToolbarBinding toolbar = ToolbarBinding.bind(toolbarComponent);

      // Every lookup passed; the cast throws ClassCastException if the layout's root is a
      // different view type.
      return new SubscriptionsCodeVerificationBinding((ConstraintLayout) rootView, codeInput, dock,
          header, mainContent, resendBlockedMessage, resendButton, scrollView, submitButton, timer,
          toolbar);
    }
    // getResourceName turns the numeric ID into a readable name for the message, and the failure
    // is raised as a NullPointerException rather than a dedicated exception type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
