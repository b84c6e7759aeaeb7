/*
 * Binds one connector row, made of a description, a last usage text and an action button, under a
 * LinearLayout root. inflate builds the row unattached, adds it to the parent only on request, and
 * passes it to bind. bind returns a binding only when all three children are found.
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
 * View binding for one connector row of a station's connector card.
 */
public final class ConnectorCardItemBinding {

  private final LinearLayout rootView;

  public final TextView description;

  public final TextView lastUsage;

  public final Button actionButton;

  private ConnectorCardItemBinding(LinearLayout rootView, TextView description,
      TextView lastUsage, Button actionButton) {
    this.rootView = rootView;
    this.description = description;
    this.lastUsage = lastUsage;
    this.actionButton = actionButton;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false. When it is given, it also supplies the
   * root's layout parameters.
   */
  public static ConnectorCardItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.connector_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ConnectorCardItemBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewLookup.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.last_usage;
      TextView lastUsage = ViewLookup.findChildViewById(rootView, id);
      if (lastUsage == null) {
        break missingId;
      }

      id = R.id.action_button;
      // Looked up as a Button, this is the last of the three checks. If it is absent, the message
      // names action_button even though both text views were found.
      Button actionButton = ViewLookup.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      return new ConnectorCardItemBinding((LinearLayout) rootView, description, lastUsage,
          actionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
