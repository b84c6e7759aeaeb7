/*
 * Inflates or binds the analog subscription card of the migration setup and exposes its status
 * label and three text views as final fields. inflate always inflates detached, adds the card to
 * the parent itself when asked, then passes the card to bind. bind looks up the four children in a
 * fixed order and builds the holder only when every one is found. The root handed to bind must be
 * a LinearLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.empark.R;
import com.solvezo.empark.common.components.StatusLabelComponent;

/**
 * Holds the views of the analog subscription card of the migration setup layout, each found by id
 * once in bind.
 */
public final class SubscriptionMigrationCardBinding {
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Kept private; callers reach it through getRoot.
     */
    private final LinearLayout rootView;

    public final StatusLabelComponent migrationLabel;

    public final TextView nameText;

    public final TextView priceText;

    public final TextView statusText;

    private SubscriptionMigrationCardBinding(LinearLayout rootView,
            StatusLabelComponent migrationLabel, TextView nameText, TextView priceText,
            TextView statusText) {
        this.rootView = rootView;
        this.migrationLabel = migrationLabel;
        this.nameText = nameText;
        this.priceText = priceText;
        this.statusText = statusText;
    }

    public static SubscriptionMigrationCardBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the card itself. With attach true, LayoutInflater
        // would return the parent, and bind would search the wrong view.
        View root = inflater.inflate(R.layout.component_subscription_migration_card, parent, false);
        if (attachToParent) {
            // parent may be null only when attachToParent is false, since addView is called on it
            // here.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The first view not found breaks out with id still holding its resource id, so the exception
     * names exactly that view.
     */
    public static SubscriptionMigrationCardBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.migration_label;
            StatusLabelComponent migrationLabel = ViewLookup.findChildViewById(rootView, id);
            if (migrationLabel == null) {
                break missingId;
            }

            id = R.id.name_text;
            TextView nameText = ViewLookup.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.price_text;
            TextView priceText = ViewLookup.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = R.id.status_text;
            TextView statusText = ViewLookup.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            // Runs only after all four lookups succeed. The cast throws ClassCastException if the
            // layout's root is not a LinearLayout.
            return new SubscriptionMigrationCardBinding((LinearLayout) rootView, migrationLabel,
                    nameText, priceText, statusText);
        }
        // getResourceName returns the full name of the missing id, in the form package:id/entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
