/*
 * Gives the country screen typed access to its section header and its two lists, for countries and
 * languages, found once when the layout is bound. inflate builds activity_country with no parent
 * and passes the root to bind. bind looks up each child by id, stops at the first one missing and
 * throws with that id's resource name.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.solvezo.empark.presentation.design_system.list.ListSectionHeaderComponent;

import androidx.annotation.NonNull;

import com.solvezo.empark.R;

/**
 * Holds typed references to the views of the activity_country layout, whose root is a LinearLayout.
 */
public final class ActivityCountryBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListSectionHeaderComponent toolbar;

  @NonNull
  public final RecyclerView countriesRecyclerView;

  @NonNull
  public final RecyclerView languagesRecyclerView;

  private ActivityCountryBinding(@NonNull LinearLayout rootView, @NonNull ListSectionHeaderComponent toolbar, @NonNull RecyclerView countriesRecyclerView, @NonNull RecyclerView languagesRecyclerView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.countriesRecyclerView = countriesRecyclerView;
    this.languagesRecyclerView = languagesRecyclerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCountryBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached, and with a null parent no parent generates layout params for
    // it.
    return bind(inflater.inflate(R.layout.activity_country, null, false));
  }

  @NonNull
  public static ActivityCountryBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the missing view.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return below. Lookups run
    // in order, so if both lists are missing only countries_recycler_view is reported.
    missingId: {
      id = R.id.section_header; // not R.id.toolbar: BaseActivity takes that id for its Toolbar
      ListSectionHeaderComponent toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.countries_recycler_view;
      RecyclerView countriesRecyclerView = rootView.findViewById(id);
      if (countriesRecyclerView == null) {
        break missingId;
      }

      id = R.id.languages_recycler_view;
      RecyclerView languagesRecyclerView = rootView.findViewById(id);
      if (languagesRecyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a LinearLayout.
      return new ActivityCountryBinding((LinearLayout) rootView, toolbar, countriesRecyclerView, languagesRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
