/*
 * Wraps a bottom-sheet description layout whose root is a NestedScrollView and holds its single
 * required TextView. The one-argument inflate passes a null parent and no attach. Every inflate
 * path ends in bind, which throws and names the id if the description view is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.solvezo.empark.R;

public final class NestedScrollViewBinding {

  private final NestedScrollView rootView;

  public final TextView description;

  private NestedScrollViewBinding(NestedScrollView rootView,
      TextView description) {
    this.rootView = rootView;
    this.description = description;
  }

  public NestedScrollView getRoot() {
    return rootView;
  }

  public static NestedScrollViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static NestedScrollViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_bottom_sheet_content_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NestedScrollViewBinding bind(View rootView) {
    // The required child is looked up; if it is missing, it is reported by its id.
    int id;
    missingId: {
      id = R.id.description;
      // This uses findChildView with an explicit cast; a view of another type under this id throws
      // ClassCastException.
      TextView description = (TextView) ViewLookup.findChildView(rootView, id);
      if (description == null) {
        break missingId;
      }

      return new NestedScrollViewBinding((NestedScrollView) rootView, description);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
