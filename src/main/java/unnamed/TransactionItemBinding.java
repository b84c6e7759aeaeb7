/*
 * Binds one transaction row: a label and a value text view under a LinearLayout root. Both inflate
 * overloads build the view unattached, optionally add it to the parent, then pass the root to
 * bind. bind finds each child through ViewLookup.findChildViewById, which skips the root itself,
 * and throws NullPointerException naming the first missing id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.solvezo.empark.R;

/**
 * Holds the views of R.layout.item_transaction.
 */
public final class TransactionItemBinding {
  private final LinearLayout rootView;

  public final TextView label;

  public final TextView value;

  private TransactionItemBinding(LinearLayout rootView, TextView label, TextView value) {
    this.rootView = rootView;
    this.label = label;
    this.value = value;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static TransactionItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TransactionItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the row root rather than parent, which bind needs; the
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.item_transaction, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  public static TransactionItemBinding bind(View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out reports the first missing view.
    missingId: {
      id = R.id.label;
      TextView label = ViewLookup.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewLookup.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new TransactionItemBinding((LinearLayout) rootView, label, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
