/*
 * Binds the migration conditions layout, where the call-to-action button is the only view looked
 * up. inflate inflates the layout, adds it to parent by hand if asked, and then hands it to bind.
 * bind checks for the button and builds the binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solvezo.empark.R;
import com.solvezo.empark.presentation.design_system.buttons.PrimaryButtonComponent;

/**
 * View binding for the subscriptions migration conditions layout: just the CTA button that the
 * screen wires. The root must be a LinearLayout.
 */
public final class SubscriptionsMigrationConditionsBinding {

  private final LinearLayout rootView;

  public final PrimaryButtonComponent ctaButton;

  private SubscriptionsMigrationConditionsBinding(LinearLayout rootView,
      PrimaryButtonComponent ctaButton) {
    this.rootView = rootView;
    this.ctaButton = ctaButton;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static SubscriptionsMigrationConditionsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SubscriptionsMigrationConditionsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the root is added to parent in the next step only when
    // attachToParent is true, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_subscriptions_migration_conditions, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SubscriptionsMigrationConditionsBinding bind(View rootView) {
    int id = R.id.cta_button;
    PrimaryButtonComponent ctaButton = ViewLookup.findChildViewById(rootView, id);
    // When the button is not found, bind throws with the resource name of the id in the message
    // instead of returning a binding with a null field.
    if (ctaButton == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new SubscriptionsMigrationConditionsBinding((LinearLayout) rootView, ctaButton);
  }
}
