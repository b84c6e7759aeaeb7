/*
 * Binds fragment_transaction_list: a root LinearLayout with a title, a primary button and a
 * section whose views get their own TransactionSectionBinding. inflate always produces the layout
 * root unattached and may add it to parent afterwards. bind then checks primary_button, section
 * and title in that order, binding the section as soon as its view is found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.solvezo.empark.R;

/**
 * Holds the views of R.layout.fragment_transaction_list.
 */
public final class FragmentBinding {
  private final LinearLayout rootView;

  public final Button primaryButton;

  public final TransactionSectionBinding section;

  public final TextView title;

  private FragmentBinding(LinearLayout rootView, Button primaryButton, TransactionSectionBinding section, TextView title) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.section = section;
    this.title = title;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the layout root instead of
    // parent. A null parent with attachToParent true makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_transaction_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentBinding bind(View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out reports the first missing view.
    missingId: {
      id = R.id.primary_button;
      Button primaryButton = ViewLookup.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.section;
      View sectionRoot = ViewLookup.findChildViewById(rootView, id);
      if (sectionRoot == null) {
        break missingId;
      }
      // TransactionSectionBinding.bind runs before title is checked, so a failure inside the
      // section surfaces from that call even if title is missing too.
      TransactionSectionBinding section = TransactionSectionBinding.bind(sectionRoot);

      id = R.id.title;
      TextView title = ViewLookup.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentBinding((LinearLayout) rootView, primaryButton, section, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
