package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvezo.empark.R;

/**
 * View binding for a full-width confirm button (R.layout.confirm_button): the clickable root and
 * its label, as the screens include it under an id of their own.
 */
public final class ConfirmButtonBinding {

  private final View rootView;

  public final TextView buttonLabel;

  private ConfirmButtonBinding(View rootView, TextView buttonLabel) {
    this.rootView = rootView;
    this.buttonLabel = buttonLabel;
  }

  public View getRoot() {
    return rootView;
  }

  public static ConfirmButtonBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.confirm_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the label's id when it is missing.
   */
  public static ConfirmButtonBinding bind(View rootView) {
    int id = R.id.button_label;
    TextView buttonLabel = ViewLookup.findChildViewById(rootView, id);
    if (buttonLabel == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ConfirmButtonBinding(rootView, buttonLabel);
  }
}
