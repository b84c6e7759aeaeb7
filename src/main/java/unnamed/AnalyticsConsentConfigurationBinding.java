/*
 * Maps an analytics_consent_configuration view tree to its one RecyclerView: inflate passes the
 * new tree to bind, which returns a binding once recycler_view is found and otherwise throws a
 * NullPointerException naming it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.solvezo.empark.R;

/**
 * Holds typed references to the views of the analytics_consent_configuration layout, whose root is a LinearLayout.
 */
public final class AnalyticsConsentConfigurationBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private AnalyticsConsentConfigurationBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnalyticsConsentConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
    // Not attached to any parent, so the caller places getRoot() itself.
    return bind(inflater.inflate(R.layout.analytics_consent_configuration, null, false));
  }

  @NonNull
  public static AnalyticsConsentConfigurationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException when the layout root is not a LinearLayout.
      return new AnalyticsConsentConfigurationBinding((LinearLayout) rootView, recyclerView);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
