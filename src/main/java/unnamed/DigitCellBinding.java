package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.solvezo.empark.R;

/**
 * Holds the views of R.layout.component_digit_cell.
 */
public final class DigitCellBinding {
  private final View rootView;

  public final View cursor;

  public final TextView valueText;

  private DigitCellBinding(View rootView, View cursor, TextView valueText) {
    this.rootView = rootView;
    this.cursor = cursor;
    this.valueText = valueText;
  }

  public View getRoot() {
    return rootView;
  }

  /**
   * The layout's root is a <merge>: its views are inflated into parent, which becomes the root.
   */
  public static DigitCellBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.component_digit_cell, parent);
    return bind(parent);
  }

  public static DigitCellBinding bind(View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out reports the first missing view.
    missingId: {
      id = R.id.cursor;
      View cursor = ViewLookup.findChildViewById(rootView, id);
      if (cursor == null) {
        break missingId;
      }

      id = R.id.value_text;
      TextView valueText = ViewLookup.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      return new DigitCellBinding(rootView, cursor, valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
