/*
 * Gives typed access to the activity_subscriptions_list layout: a LinearLayout root holding a
 * RecyclerView and two buttons. Both inflate overloads end in bind, which casts the root and looks
 * each child up by id once. Callers then use the public fields and getRoot.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.solvezo.empark.R;
import com.solvezo.empark.presentation.design_system.buttons.PrimaryButtonComponent;
import com.solvezo.empark.presentation.design_system.buttons.SecondaryButtonComponent;

/**
 * The subscriptions list screen: the list, the purchase button and the migration button.
 */
public final class SubscriptionsListBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final PrimaryButtonComponent purchaseButton;

  @NonNull
  public final SecondaryButtonComponent migrationButton;

  private SubscriptionsListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView,
      @NonNull PrimaryButtonComponent purchaseButton, @NonNull SecondaryButtonComponent migrationButton) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.purchaseButton = purchaseButton;
    this.migrationButton = migrationButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionsListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so parent, when given, only supplies the layout
    // parameters of the root. The root is added by hand below.
    View root = inflater.inflate(R.layout.activity_subscriptions_list, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws here, so callers asking to attach must pass
      // a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionsListBinding bind(@NonNull View rootView) {
    return new SubscriptionsListBinding((LinearLayout) rootView,
        (RecyclerView) rootView.findViewById(R.id.recycler_view),
        (PrimaryButtonComponent) rootView.findViewById(R.id.purchase_button),
        (SecondaryButtonComponent) rootView.findViewById(R.id.migration_button));
  }
}
