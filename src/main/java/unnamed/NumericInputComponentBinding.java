/*
 * Binds the numeric input component's digits container, error label and input receiver. inflate
 * adds the layout's views into a required parent and binds that parent. bind looks up each view
 * through ViewLookup.findChildViewById and returns the binding with the given view as its root.
 * Any view not found ends bind with a NullPointerException naming its resource.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.solvezo.empark.R;

/**
 * Holds the views of R.layout.component_numeric_input.
 */
public final class NumericInputComponentBinding {
  private final View rootView;

  public final LinearLayout digitsContainer;

  public final TextView errorLabel;

  public final EditText inputReceiver;

  private NumericInputComponentBinding(View rootView, LinearLayout digitsContainer, TextView errorLabel, EditText inputReceiver) {
    this.rootView = rootView;
    this.digitsContainer = digitsContainer;
    this.errorLabel = errorLabel;
    this.inputReceiver = inputReceiver;
  }

  public View getRoot() {
    return rootView;
  }

  /**
   * The layout's root is a <merge>: its views are inflated into parent, which becomes the root.
   */
  public static NumericInputComponentBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // A null parent is rejected here with the parameter name, before the inflater is reached.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.component_numeric_input, parent);
    // The parent is bound as root, so getRoot returns the caller's view group, which may hold
    // other children as well.
    return bind(parent);
  }

  public static NumericInputComponentBinding bind(View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out reports the first missing view.
    missingId: {
      id = R.id.digits_container;
      LinearLayout digitsContainer = ViewLookup.findChildViewById(rootView, id);
      if (digitsContainer == null) {
        break missingId;
      }

      id = R.id.error_label;
      TextView errorLabel = ViewLookup.findChildViewById(rootView, id);
      if (errorLabel == null) {
        break missingId;
      }

      id = R.id.input_receiver;
      EditText inputReceiver = ViewLookup.findChildViewById(rootView, id);
      if (inputReceiver == null) {
        break missingId;
      }

      return new NumericInputComponentBinding(rootView, digitsContainer, errorLabel, inputReceiver);
    }
    // id still holds the id whose lookup failed, and it is turned into a resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
