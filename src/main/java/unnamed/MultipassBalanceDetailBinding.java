/*
 * Gives the balance detail screen its list and transfer button through a LinearLayout root.
 * inflate inflates detached and adds the view to the parent only when asked; bind then looks up
 * the recycler view before the transfer button, so a layout lacking both reports the recycler
 * view's id in the NullPointerException.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import com.solvezo.empark.R;

/**
 * Typed view references for activity_multipass_balance_detail. Every view is required.
 */
public final class MultipassBalanceDetailBinding {
  private final LinearLayout rootView;

  public final RecyclerView recyclerView;

  public final Button transferButton;

  private MultipassBalanceDetailBinding(LinearLayout rootView, RecyclerView recyclerView, Button transferButton) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.transferButton = transferButton;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so layout attributes on the root are not applied against any container.
   */
  public static MultipassBalanceDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MultipassBalanceDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_multipass_balance_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MultipassBalanceDetailBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewLookup.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only after the list was found; id now names this button if it is missing.
      id = R.id.transfer_button;
      Button transferButton = ViewLookup.findChildViewById(rootView, id);
      if (transferButton == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root view is a LinearLayout.
      return new MultipassBalanceDetailBinding((LinearLayout) rootView, recyclerView, transferButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
