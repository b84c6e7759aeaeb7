/*
 * Inflates or wraps component_card_paragraph and exposes its LinearLayout root, icon and text.
 * Both inflate overloads end in bind, which looks up icon and then text and throws
 * NullPointerException with the resource name of the first one absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.solvezo.empark.R;

/**
 * Holds the views of R.layout.component_card_paragraph.
 */
public final class ParagraphBinding {
  private final LinearLayout rootView;

  public final ImageView icon;

  public final TextView text;

  private ParagraphBinding(LinearLayout rootView, ImageView icon, TextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.text = text;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ParagraphBinding inflate(LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no parent layout params and is never attached.
    return inflate(inflater, null, false);
  }

  public static ParagraphBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the returned view is the layout root.
    View root = inflater.inflate(R.layout.component_card_paragraph, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ParagraphBinding bind(View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out reports the first missing view.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewLookup.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewLookup.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ParagraphBinding((LinearLayout) rootView, icon, text);
    }
    // Reached only by a break; if icon was found but text was not, id still holds R.id.text, whose
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
