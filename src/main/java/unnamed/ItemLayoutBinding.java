/*
 * Typed access to the item_layout views: inflate builds the tree and passes its root to bind,
 * which finds label_view and value_view with findViewById and builds the binding only when both
 * exist. A missing view ends in a NullPointerException naming it, and a root that is not a
 * LinearLayout fails the cast.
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
 * Holds typed references to the views of a summary row (a label and its value), whose root is a LinearLayout.
 */
public final class ItemLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final TextView valueView;

  private ItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView labelView, @NonNull TextView valueView) {
    this.rootView = rootView;
    this.labelView = labelView;
    this.valueView = valueView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added afterwards, so the parent only supplies layout
    // params; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // If label_view is present but value_view is not, the break leaves id on value_view, whose
    // resource name goes into the message.
    missingId: {
      id = R.id.label_view;
      TextView labelView = rootView.findViewById(id);
      if (labelView == null) {
        break missingId;
      }
      id = R.id.value_view;
      TextView valueView = rootView.findViewById(id);
      if (valueView == null) {
        break missingId;
      }
      return new ItemLayoutBinding((LinearLayout) rootView, labelView, valueView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
