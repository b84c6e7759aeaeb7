/*
 * Binds a connector group card made of an icon, title, subtitle, unit cost, availability,
 * last-used text and an arrow. inflate always builds the LinearLayout root unattached and then
 * calls bind. bind checks the seven children in declaration order and throws NullPointerException
 * naming the first id that is absent, so a returned binding holds all seven.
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
 * View binding for a station's connector group card.
 */
public final class ConnectorCardBinding {

  private final LinearLayout rootView;

  public final ImageView connectorIcon;

  public final TextView title;

  public final TextView subtitle;

  public final TextView unitCost;

  public final TextView availability;

  public final TextView lastUsed;

  public final ImageView arrow;

  private ConnectorCardBinding(LinearLayout rootView, ImageView connectorIcon, TextView title,
      TextView subtitle, TextView unitCost, TextView availability, TextView lastUsed,
      ImageView arrow) {
    this.rootView = rootView;
    this.connectorIcon = connectorIcon;
    this.title = title;
    this.subtitle = subtitle;
    this.unitCost = unitCost;
    this.availability = availability;
    this.lastUsed = lastUsed;
    this.arrow = arrow;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument form exists. Pass a non-null parent whenever attachToParent is true,
   * because the root is added to it with addView.
   */
  public static ConnectorCardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.connector_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ConnectorCardBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // The id variable is set before each lookup, so after a break it still holds the id that
    // failed. For example, a card without R.id.unit_cost throws after icon, title and subtitle
    // were found, and the message names unit_cost.
    missingId: {
      id = R.id.connector_icon;
      ImageView connectorIcon = ViewLookup.findChildViewById(rootView, id);
      if (connectorIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewLookup.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewLookup.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.unit_cost;
      TextView unitCost = ViewLookup.findChildViewById(rootView, id);
      if (unitCost == null) {
        break missingId;
      }

      id = R.id.availability;
      TextView availability = ViewLookup.findChildViewById(rootView, id);
      if (availability == null) {
        break missingId;
      }

      id = R.id.last_used;
      TextView lastUsed = ViewLookup.findChildViewById(rootView, id);
      if (lastUsed == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = ViewLookup.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      // The root is cast to LinearLayout. This line is reached only after all seven lookups
      // returned non-null.
      return new ConnectorCardBinding((LinearLayout) rootView, connectorIcon, title, subtitle,
          unitCost, availability, lastUsed, arrow);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
