/*
 * Wraps the bottom_sheet_description layout, a LinearLayout root with a single description
 * TextView. Callers get a binding from inflate or by binding an existing view. bind throws if that
 * TextView is not there, so the fields are never null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.solvezo.empark.R;

/**
 * Holds typed references to the views of the description body of a bottom sheet, whose root is a LinearLayout.
 */
public final class BottomSheetDescriptionBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  private BottomSheetDescriptionBinding(@NonNull LinearLayout rootView, @NonNull TextView description) {
    this.rootView = rootView;
    this.description = description;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated unattached and gets no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDescriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDescriptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.description;
      // findViewById returns null when no view in the tree has this id. That sends control past
      // the return to the error below.
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }
      // A root that is not a LinearLayout fails this cast.
      return new BottomSheetDescriptionBinding((LinearLayout) rootView, description);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
