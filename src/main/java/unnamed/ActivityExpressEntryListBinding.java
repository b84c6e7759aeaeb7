/*
 * Binds the express entry list screen: its list and its call-to-action button under a LinearLayout
 * root. inflate creates the tree from activity_express_entry_list with no parent and hands it to
 * bind. bind looks up the list first and then the button, and throws at the first one not found.
 * Otherwise it wraps all three views in an instance whose fields never change.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.empark.R;

/**
 * Holds typed references to the views of the activity_express_entry_list layout, whose root is a
 * LinearLayout.
 */
public final class ActivityExpressEntryListBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button ctaButton;

  private ActivityExpressEntryListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull Button ctaButton) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.ctaButton = ctaButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExpressEntryListBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_express_entry_list, null, false));
  }

  @NonNull
  public static ActivityExpressEntryListBinding bind(@NonNull View rootView) {
    // If both views are missing, only recycler_view is named, because this check comes first.
    RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
    if (recyclerView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.recycler_view));
    }
    Button ctaButton = rootView.findViewById(R.id.cta_button);
    if (ctaButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.cta_button));
    }
    // Throws ClassCastException when the root is not a LinearLayout.
    return new ActivityExpressEntryListBinding((LinearLayout) rootView, recyclerView, ctaButton);
  }
}
