/*
 * Binds a transaction section: a header, a cost description, a total cost and a RecyclerView of
 * rows, under a LinearLayout root. Inflation always happens unattached, and adding to the parent
 * is a separate step. bind then looks up the four children in a fixed order through
 * ViewLookup.findChildViewById. The first missing child stops the lookups and is reported by its
 * resource name.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.solvezo.empark.R;

/**
 * Holds the views of R.layout.component_transaction_section.
 */
public final class TransactionSectionBinding {
  private final LinearLayout rootView;

  public final TextView costDescription;

  public final RecyclerView list;

  public final TextView sectionHeader;

  public final TextView totalCost;

  private TransactionSectionBinding(LinearLayout rootView, TextView costDescription, RecyclerView list, TextView sectionHeader, TextView totalCost) {
    this.rootView = rootView;
    this.costDescription = costDescription;
    this.list = list;
    this.sectionHeader = sectionHeader;
    this.totalCost = totalCost;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static TransactionSectionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TransactionSectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // With a null parent (the one-argument overload), the root gets no layout params from a
    // parent.
    View root = inflater.inflate(R.layout.component_transaction_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run cost_description, list, section_header, total_cost, so with both list and
   * total_cost absent the message names list.
   */
  public static TransactionSectionBinding bind(View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out reports the first missing view.
    missingId: {
      id = R.id.cost_description;
      TextView costDescription = ViewLookup.findChildViewById(rootView, id);
      if (costDescription == null) {
        break missingId;
      }

      id = R.id.list;
      // The lookup result is cast on assignment, so a view with this id that is not a RecyclerView
      // throws ClassCastException instead of reporting a missing view.
      RecyclerView list = ViewLookup.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.section_header;
      TextView sectionHeader = ViewLookup.findChildViewById(rootView, id);
      if (sectionHeader == null) {
        break missingId;
      }

      id = R.id.total_cost;
      TextView totalCost = ViewLookup.findChildViewById(rootView, id);
      if (totalCost == null) {
        break missingId;
      }

      return new TransactionSectionBinding((LinearLayout) rootView, costDescription, list, sectionHeader, totalCost);
    }
    // id still holds the lookup that failed, and getResourceName turns it into the
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
