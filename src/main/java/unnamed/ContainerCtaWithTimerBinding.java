/*
 * Binds the call-to-action container: a message label, a countdown label and a button under a
 * LinearLayout root. Either inflate path ends in bind. bind checks cta_button, message_label and
 * timer_label in that order and throws NullPointerException naming the first that is absent.
 * Callers holding a binding can therefore use all three views directly.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.empark.R;

/**
 * Typed view references for component_container_cta_with_timer: the message, the countdown and
 * the call-to-action button.
 */
public final class ContainerCtaWithTimerBinding {
  private final LinearLayout rootView;

  public final Button ctaButton;

  public final TextView messageLabel;

  public final TextView timerLabel;

  private ContainerCtaWithTimerBinding(LinearLayout rootView, Button ctaButton, TextView messageLabel,
      TextView timerLabel) {
    this.rootView = rootView;
    this.ctaButton = ctaButton;
    this.messageLabel = messageLabel;
    this.timerLabel = timerLabel;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's own layout parameters from the file are not applied.
   */
  public static ContainerCtaWithTimerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null. The root is added after inflation by
   * addView, not by the inflater.
   */
  public static ContainerCtaWithTimerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_container_cta_with_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ContainerCtaWithTimerBinding bind(View rootView) {
    int id;
    // id is reassigned before each lookup so that the code after the block can report which view
    // was missing.
    missingId: {
      id = R.id.cta_button;
      Button ctaButton = ViewLookup.findChildViewById(rootView, id);
      if (ctaButton == null) {
        break missingId;
      }

      id = R.id.message_label;
      TextView messageLabel = ViewLookup.findChildViewById(rootView, id);
      if (messageLabel == null) {
        break missingId;
      }

      id = R.id.timer_label;
      TextView timerLabel = ViewLookup.findChildViewById(rootView, id);
      if (timerLabel == null) {
        break missingId;
      }

      return new ContainerCtaWithTimerBinding((LinearLayout) rootView, ctaButton, messageLabel, timerLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
