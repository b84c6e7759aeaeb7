/*
 * Wraps the bottom_sheet_panel layout: a CoordinatorLayout root and the LinearLayout that holds a
 * sheet's contents. Both inflate and bind end in bind, which returns a binding only once that
 * child is found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.solvezo.empark.R;

/**
 * Holds the views of R.layout.bottom_sheet_panel.
 */
public final class BottomSheetBinding {
  private final CoordinatorLayout rootView;

  public final LinearLayout linearLayoutBottomSheet;

  private BottomSheetBinding(CoordinatorLayout rootView, LinearLayout linearLayoutBottomSheet) {
    this.rootView = rootView;
    this.linearLayoutBottomSheet = linearLayoutBottomSheet;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static BottomSheetBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attach is always false here. The parent, when given, only supplies layout parameters, and
    // attachToParent adds the root by hand, so it needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BottomSheetBinding bind(View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out reports the first missing view.
    missingId: {
      id = R.id.linear_layout_bottom_sheet;
      LinearLayout linearLayoutBottomSheet = ViewLookup.findChildViewById(rootView, id);
      if (linearLayoutBottomSheet == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout; any other root fails this cast.
      return new BottomSheetBinding((CoordinatorLayout) rootView, linearLayoutBottomSheet);
    }
    // getResourceName turns the missing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
