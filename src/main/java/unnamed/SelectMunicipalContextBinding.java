/*
 * Inflates or binds a municipal-context selection menu whose LinearLayout root holds a country
 * input, a search box, a results list and two labels. The country input is its own included
 * layout, wrapped in an InputCountryBinding, and the other four children are stored as found. bind
 * checks them in a fixed order and throws a NullPointerException naming the first absent id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.empark.R;

public final class SelectMunicipalContextBinding {

  private final LinearLayout rootView;

  public final InputCountryBinding countryInput;

  public final TextView noResultsLabel;

  public final TextView plazasDisclaimer;

  public final RecyclerView recyclerView;

  public final EditText searchBox;

  private SelectMunicipalContextBinding(LinearLayout rootView,
      InputCountryBinding countryInput, TextView noResultsLabel,
      TextView plazasDisclaimer, RecyclerView recyclerView,
      EditText searchBox) {
    this.rootView = rootView;
    this.countryInput = countryInput;
    this.noResultsLabel = noResultsLabel;
    this.plazasDisclaimer = plazasDisclaimer;
    this.recyclerView = recyclerView;
    this.searchBox = searchBox;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static SelectMunicipalContextBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SelectMunicipalContextBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent's layout params can apply; addView runs only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.menu_select_municipal_context, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SelectMunicipalContextBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.input_country;
      // This step checks only that the included root is present; its typed wrapper comes from
      // InputCountryBinding.bind on the following line.
      View inputCountry = ViewLookup.findChildViewById(rootView, id);
      if (inputCountry == null) {
        break missingId;
      }
      // Built before the remaining lookups, so this nested bind runs even when a later child turns
      // out to be missing.
      InputCountryBinding countryInput = InputCountryBinding.bind(inputCountry);

      id = R.id.no_results_label;
      TextView noResultsLabel = ViewLookup.findChildViewById(rootView, id);
      if (noResultsLabel == null) {
        break missingId;
      }

      id = R.id.plazas_disclaimer;
      TextView plazasDisclaimer = ViewLookup.findChildViewById(rootView, id);
      if (plazasDisclaimer == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewLookup.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_box;
      EditText searchBox = ViewLookup.findChildViewById(rootView, id);
      if (searchBox == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException for any other root type.
      return new SelectMunicipalContextBinding((LinearLayout) rootView, countryInput, noResultsLabel,
          plazasDisclaimer, recyclerView, searchBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
