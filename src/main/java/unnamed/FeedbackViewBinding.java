/*
 * Inflates or wraps the feedback layout and looks up its image, label, yes button and no button,
 * throwing when any is absent. Only the three-argument inflate is offered: it inflates detached,
 * adds the root to the parent when asked, and hands it to bind, which checks the four ids in order
 * and builds the holder once all are found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import com.solvezo.empark.R;

/**
 * Holds the views of R.layout.feedback_view.
 */
public final class FeedbackViewBinding {
  private final View rootView;

  public final ImageView image;

  public final TextView label;

  public final Button yesButton;

  public final Button noButton;

  private FeedbackViewBinding(View rootView, ImageView image, TextView label, Button yesButton,
      Button noButton) {
    this.rootView = rootView;
    this.image = image;
    this.label = label;
    this.yesButton = yesButton;
    this.noButton = noButton;
  }

  public View getRoot() {
    return rootView;
  }

  public static FeedbackViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false makes the layout root the returned view, which bind then searches.
    View root = inflater.inflate(R.layout.feedback_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FeedbackViewBinding bind(View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out reports the first missing view.
    missingId: {
      id = R.id.image;
      ImageView image = ViewLookup.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }
      id = R.id.label;
      TextView label = ViewLookup.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }
      id = R.id.yesButton;
      Button yesButton = ViewLookup.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }
      id = R.id.noButton;
      Button noButton = ViewLookup.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }
      // The root is kept as a plain View with no cast, so any root view type is accepted.
      return new FeedbackViewBinding(rootView, image, label, yesButton, noButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
