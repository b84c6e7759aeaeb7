/*
 * Typed access to the labeled_value_view views: inflate builds the tree and hands the root to
 * bind, which finds description and value with findViewById and builds the binding only when both
 * exist; the first one absent is named in a NullPointerException.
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
 * Holds typed references to the views of a labeled value row (a description and its value), whose root is a LinearLayout.
 */
public final class LabeledValueViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView value;

  private LabeledValueViewBinding(@NonNull LinearLayout rootView, @NonNull TextView description, @NonNull TextView value) {
    this.rootView = rootView;
    this.description = description;
    this.value = value;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabeledValueViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies the root's layout params even without attaching; attaching
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.labeled_value_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabeledValueViewBinding bind(@NonNull View rootView) {
    int id;
    // A found description but a missing value leaves id on value at the break, so its resource
    // name is reported; a root other than a LinearLayout fails the cast.
    missingId: {
      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }
      id = R.id.value;
      TextView value = rootView.findViewById(id);
      if (value == null) {
        break missingId;
      }
      return new LabeledValueViewBinding((LinearLayout) rootView, description, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
